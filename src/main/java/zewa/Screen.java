/*
 * Base for the app's scenes: holds the scene id and the shared text table, with no-op paint,
 * update, start and stop hooks to override.
 */
package zewa;

import javax.microedition.lcdui.Graphics;

public class Screen {

    private short id;
    protected String[] texts;

	public Screen(short sceneId, String[] texts) {
    	this.id = sceneId;
    	this.texts = texts;
    }
    
	public final short getId() {
		return id;
	}
	
	public void paint(Graphics g) {
		
	}

	public void update(byte[] key) {
			
	}
    
	public void start() {
		
	}
	
	public void stop() {
		
	}
}
