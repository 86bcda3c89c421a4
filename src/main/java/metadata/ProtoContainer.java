package metadata;

public abstract class ProtoContainer {
   public static class ClassContainer extends ProtoContainer {
   }
}
