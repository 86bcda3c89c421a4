package model;

public class KotlinType {
}
