/*
 * Holds one loaded image together with the resource path it came from, which ImageCache uses as
 * its lookup key.
 */
package zewa;

import javax.microedition.lcdui.Image;

public class CachedImage {
    private Image image;
    private String path;

    public CachedImage() {
    }

    public CachedImage(String resname) {
        this.path = resname;
        System.out.println("Loading image: " + resname);
        image = GraphicsUtil.loadImage(resname);
    }

    public Image getImage() {
        return image;
    }

    /**
     * The path is lowercased so that cache lookups ignore case.
     */
    public String getPath() {
        return path.toLowerCase();
    }

    public void setImage(Image image) {
        this.image = image;
    }

}
