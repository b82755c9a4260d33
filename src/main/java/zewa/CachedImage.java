package zewa;

import javax.microedition.lcdui.Image;

public class CachedImage {
    private Image image;
    private String path;

    public CachedImage() {
    }

    public CachedImage(String resname) {
        this.path = resname;
        String text = "Loading image: " + resname;
        System.out.println(text);
        image = GraphicsUtil.loadImage(resname);
    }

    public Image getImage() {
        return image;
    }

    public String getPath() {
        return path.toLowerCase();
    }

    public void setImage(Image image) {
        this.image = image;
    }

}
