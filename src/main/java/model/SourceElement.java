package model;

public interface SourceElement {
}
