package model;

public final class BannerStore {
    public static int initToken;
}
