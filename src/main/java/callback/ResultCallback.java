package callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
