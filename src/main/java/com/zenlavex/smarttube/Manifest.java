package com.zenlavex.smarttube;

/**
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenlavex.smarttube.permission.C2D_MESSAGE";
    }
}
