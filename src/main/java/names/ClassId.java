package names;

public class ClassId {
}
