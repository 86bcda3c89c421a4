// Stand-in for a Mintegral frame of campaigns; the adapter reads none of it.
package com.mbridge.msdk.out;

public class Frame {
}
