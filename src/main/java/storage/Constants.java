package storage;

public final class Constants {
    /** How many initials a user's short name shows. */
    public static final int VALUE = 2;
}
