package functions;

public interface Producer {
    Object produce();
}
