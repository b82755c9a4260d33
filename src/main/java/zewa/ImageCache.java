/*
 * Fixed table of up to 128 loaded images keyed by lowercased path, so scenes that ask for the same
 * file share one CachedImage. init must run before any call to load or evict.
 */
package zewa;

public final class ImageCache {
    private static int capacity;
    private static int nextFree;
    private static CachedImage[] images;

    static {
        capacity = 128;
    }

    public static void init() {
        nextFree = 0;
        images = new CachedImage[capacity];
    }

    public static void evict(CachedImage img) {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null && images[i].getPath().equals(img.getPath().toLowerCase())) {
                images[i] = null;
                break;
            }
        }
    }

    public static CachedImage load(String filepath) {
        for (int i = 0; i < images.length; i++) {
            if (images[i] != null && images[i].getPath().equals(filepath.toLowerCase())) {
                return images[i];
            }
        }
        CachedImage ci = new CachedImage(filepath);
        // nextFree points at an empty slot found on an earlier scan; after storing, a new scan
        // finds the next one. For example, with slots 0 to 2 filled and slot 1 evicted, the next
        // load stores at 3 and then sets nextFree to 1.
        images[nextFree] = ci;
        for (int i = 0; i < images.length; i++) {
            if (images[i] == null) {
                nextFree = i;
                break;
            }
        }
        return ci;
    }
}
