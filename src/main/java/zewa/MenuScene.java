/*
 * Main menu with ten entries drawn over a background, with a pointer icon beside the selected row.
 * Up and down move the selection with wraparound. Fire opens the scene for the chosen entry or
 * stops the game loop. The background comes from ImageCache, so it is shared with any other scene
 * that loads the same file.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public final class MenuScene extends Screen {
    private String[] items;
    private int selected;
    private CachedImage selectIcon;
    private CachedImage background;

    public MenuScene(String[] texts) {
        super((short) 1, texts);
        // Entry order fixes what each index means in update: 0 to 5 are body parts, 6 and 7 open
        // other scenes, 8 opens the text scene (texts[33] is also TextScene's heading), and 9
        // exits.
        items = new String[]{texts[2], texts[3], texts[4],
                texts[5], texts[6], texts[7], texts[8], texts[9], texts[33],
                texts[32]};
        selected = 0;
        selectIcon = ImageCache.load(ZewaApp.getDataPath() + "select.png");
        background = ImageCache.load(ZewaApp.getImagePath() + "bg.png");
    }

    @Override
    public final void paint(Graphics g) {
        GraphicsUtil.fillScreen(g, 0, 0, ZewaApp.getScreenWidth(), ZewaApp
                .getScreenHeight(), 0);

        GraphicsUtil.drawFilledImage(g, this.background.getImage(),
                ZewaApp.getScreenWidth() / 2, 0, 0xffffff,
                Graphics.HCENTER | Graphics.TOP);

        GraphicsUtil.setFont(g, ZewaApp.largeFont, false);
        GraphicsUtil.setTextColor(0x312e85);
        int yOffset = 0;
        // The list is centered only when all rows fit. For example, a height of 320 with 20-pixel
        // rows gives (320 - 200) / 2 = 60; otherwise the list starts at the top.
        if ((ZewaApp.largeFont.getHeight() * items.length) <= ZewaApp
                .getScreenHeight()) {
            yOffset += (ZewaApp.getScreenHeight() - (ZewaApp.largeFont
                    .getHeight() * items.length)) / 2;
        }
        for (int i = 0; i < items.length; i++) {
            GraphicsUtil.drawColoredText(g,
                    items[i], 50, yOffset + (ZewaApp.largeFont.getHeight() * i),
                    ZewaApp.getScreenWidth(), ZewaApp.getScreenHeight(), 0,
                    false, Graphics.TOP | Graphics.LEFT, 0x312e85);
        }

        GraphicsUtil.setTextColor(0x000000);
        // The icon uses the same row offset as the selected entry, at x 5, left of the text at x
        // 50.
        GraphicsUtil.drawImageAtLeft(g, selectIcon.getImage(), 5, yOffset + (
                ZewaApp.largeFont.getHeight() * selected), Graphics.TOP
                | Graphics.LEFT);
    }

    @Override
    public final void update(byte[] keyStates) {
        // Only values above 3 (pressed this frame) count, so holding a key moves just one step.
        // Each branch returns, so up wins over down and fire in the same frame.
        if (keyStates[0] > 3) {
            selected--;
            if (selected < 0) {
                selected = items.length - 1;
            }
            System.out.println(selected);
            return;
        }
        if (keyStates[1] > 3) {
            selected++;
            
            if (selected >= items.length) {
                selected = 0;
            }
            System.out.println(selected);
            return;
        }
        if (keyStates[4] > 3) {
            switch (selected) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    // The selected index itself is stored as the body part before scene 2 opens.
                    ZewaApp.setBodyPart(selected);
                    SceneManager.switchScene(2);
                    return;
                }
                case 6: {
                    SceneManager.switchScene(5);
                    return;
                }
                case 7: {
                    SceneManager.switchScene(4);
                    return;
                }
                
                case 8: {
                    SceneManager.switchScene(7);
                    return;
                }
                
                
                case 9:
                	// Clears the run flag; the loop finishes its current frame and then calls
                	// notifyDestroyed.
                	GameCanvas.stop();

            }
            return;
        }
    }


}
