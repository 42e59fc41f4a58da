package de.zenvevan.utils;

public final class Constants {

    private Constants() {
    }

    /**
     * The resource folders the app looks resources up in by name.
     */
    public enum RESOURCE_TYPE {
        DRAWABLE("drawable");

        private final String mFolder;

        RESOURCE_TYPE(String folder) {
            mFolder = folder;
        }

        public String getFolder() {
            return mFolder;
        }
    }
}
