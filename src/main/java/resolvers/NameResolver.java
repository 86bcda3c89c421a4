package resolvers;

public interface NameResolver {
}
