/*
 * Shows the picture for the selected body part stretched to fill the screen. start loads it and
 * rescales it in two nearest-neighbour passes, first every column to screen width, then every row
 * to screen height, and stores the result back in the cached image; stop evicts it. paint
 * therefore needs start to have run, since background stays null until then.
 */
package zewa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageWarpScreen extends Screen {
	
    private CachedImage background;
    
    private static final String[] imageNames = {
  		ZewaApp.getDataPath() + "fej.png",
  		ZewaApp.getDataPath() + "arc.png",
  		ZewaApp.getDataPath() + "nyak.png",
    	ZewaApp.getDataPath() + "kez.png",
    	ZewaApp.getDataPath() + "vall.png",
    	ZewaApp.getDataPath() + "lab.png"
        };    

	public ImageWarpScreen(String[] texts) {
		super((short) 3, texts);
	}

	public final void paint(Graphics g) {
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0xFFFFFF);
        GraphicsUtil.drawFilledImage(g, background.getImage(), ZewaApp.getScreenWidth() / 2, ZewaApp.getScreenHeight() / 2, 0xFFFFFF, Graphics.HCENTER | Graphics.VCENTER);
        GraphicsUtil.setFont(g, ZewaApp.smallFont, false);
        g.setColor(0x312E85);
        GraphicsUtil.drawWrappedText(g, texts[11], 10, ZewaApp.getScreenHeight() - ZewaApp.smallFont.getHeight() - 5, ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0, true, Graphics.TOP | Graphics.LEFT);
	}
    
    public final void update(byte[] key) {
        if (key[5] > 3) {
            SceneManager.switchScene(2);
        }
    }


    public final void start() {
    	ZewaApp.logMemory();
    	background = ImageCache.load(imageNames[ZewaApp.getBodyPart()]);
        // Warped a background kepet:
        final Image image = background.getImage();
        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();
        final int width = ZewaApp.getScreenWidth();
        final int height = ZewaApp.getScreenHeight();
        
        final Image stretched = Image.createImage(width, imageHeight);
        {
            final Graphics graphics = stretched.getGraphics();
            // A 16.16 fixed-point source step per screen column, starting half a step in to sample
            // column centres: a 120 px image on a 240 px screen gives step 32768, so columns 0, 1
            // and 2 read source columns 0, 0 and 1.
            final int step = (imageWidth << 16) / width;
            int pos = step / 2;
            for (int i = 0; i < width; i++) {
                graphics.setClip(i, 0, 1, imageHeight); 
                // Clipped to one column, the image is shifted so that source column pos >> 16
                // lands on column i.
                graphics.drawImage(image, i - (pos >> 16), 0, Graphics.TOP | Graphics.LEFT);
                pos += step;
            }
        }
        final Image scaled = Image.createImage(width, height);
        {
            final Graphics graphics = scaled.getGraphics();
            final int step = (imageHeight << 16) / height;
            int pos = step / 2;
            for (int j = 0; j < height; j++) {
                graphics.setClip(0, j, width, 1); 
                // The same method vertically, applied to the already widened image.
                graphics.drawImage(stretched, 0, j - (pos >> 16), Graphics.TOP | Graphics.LEFT);
                pos += step;
            }
        }
        background.setImage(scaled);
        ZewaApp.logMemory();
	}
	
	public final void stop() {
        ImageCache.evict(background);
    	background = null;
    	ZewaApp.logMemory();
	}	
}
