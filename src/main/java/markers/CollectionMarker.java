package markers;

public interface CollectionMarker {
}
