package servers;

public final class FetchState {
    public static boolean initToken;
}
