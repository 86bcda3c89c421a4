/*
 * Receives a boxed Long that may be null, plus an int count.
 */
package callbacks;

public interface LongIntCallback {
   void onValue(Long value, int count);
}
