/*
 * Lets the user type a short message and a phone number on an LCDUI form and sends it as a text
 * message through the wireless messaging API. start swaps the display from the game canvas to the
 * form, and stop swaps back in full screen mode. Send validates the fields and then sends; any
 * problem shows a second form with an error text whose back command returns to the entry form, and
 * only a successful send or exit moves to scene 1.
 */
package zewa;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsFormScreen extends Screen implements CommandListener {
    
    private Form form;
    private TextField messageField;
    private TextField phoneField;
    private Command sendCommand;
    private Command exitCommand;
    private Form errorForm;
    private StringItem errorItem;
    private Command errorBackCommand;

	public SmsFormScreen(String[] texts) {
		super((short) 5, texts);
		
    	form = new Form(texts[20]);
        sendCommand = new Command(texts[21], Command.SCREEN, 1);
        exitCommand = new Command(texts[11], Command.SCREEN, 1);
        form.addCommand(exitCommand);
        form.addCommand(sendCommand);
        // Both forms use this screen as listener, so commandAction tells their commands apart by
        // identity.
        form.setCommandListener(this);        
        
        messageField = new TextField(texts[22], "", ZewaApp.getScreenWidth(), TextField.ANY);
        form.append(messageField);

        phoneField = new TextField(texts[23], "", ZewaApp.getScreenWidth(), TextField.ANY);
        form.append(phoneField);
        
        // errorforms
        errorForm = new Form(texts[26]);
        errorItem = new StringItem(null, texts[25]);
        errorForm.append(errorItem);
        errorBackCommand = new Command(texts[11], Command.SCREEN, 1);
        errorForm.addCommand(errorBackCommand);
        errorForm.setCommandListener(this);        
	}

	public final void start() {
        ZewaApp.getDisplay().setCurrent(this.form);
	}
	
	public final void stop() {
        ZewaApp.getDisplay().setCurrent(ZewaApp.getGameCanvas());
        ZewaApp.getGameCanvas().setFullScreenMode(true);
	}	
	
    public final void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            SceneManager.switchScene(1);
       } else if (command == sendCommand) {
            if (areFieldsValid()) {
              if (sendSms()) {
                  SceneManager.switchScene(1);
              }
            }
        } else if (command == errorBackCommand) {
        	ZewaApp.getDisplay().setCurrent(form);
        }
    }
    
    /**
     * Checks run in order and stop at the first failure, each putting its own text on the error
     * form: empty message, empty phone, then a phone length other than 11 or 13 characters.
     */
    private boolean areFieldsValid() {
        String message = messageField.getString();
        String phone = phoneField.getString();
        if (message.equals("")) {
            errorItem.setText(texts[25]);
            ZewaApp.getDisplay().setCurrent(errorForm);
            return false;            
        }
        if (phone.equals("")) {
            errorItem.setText(texts[28]);
            ZewaApp.getDisplay().setCurrent(errorForm);
            return false;            
        }
        if (phone.length() != 13 && phone.length() != 11) {
            errorItem.setText(texts[30]);
            ZewaApp.getDisplay().setCurrent(errorForm);
            return false;            
        }
        return true;
    }
    
    private boolean sendSms() {
    	boolean okay = true;
        
    	try {
            // belfoldi 06-os szam atirasa 0036-os formara
    		String recipient = phoneField.getString();
    		// An 11-character number starting with 06 becomes the 13-character 0036 form, so 06
    		// followed by nine digits turns into 0036 followed by the same nine, matching the
    		// other accepted length.
    		if (recipient.length() == 11 && recipient.startsWith("06")) {
    			recipient = "0036" + recipient.substring(2);
    		}
            System.out.println(recipient);
            MessageConnection connection = (MessageConnection) Connector.open("sms://" + recipient);

            TextMessage msg = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);        
        	String mess = messageField.getString();
        	// az uzenet legfeljebb 40 karakter
        	mess = mess.substring(0, mess.length() > 40 ? 40 : mess.length());
            // Up to 40 characters of user text are sent, followed by a space and texts[24].
            msg.setPayloadText(mess + " " + texts[24]);
            
            connection.send(msg);
        } catch (IllegalArgumentException iae) {
        	okay = false;

        	errorItem.setText(texts[27]);
            ZewaApp.getDisplay().setCurrent(errorForm);
        	System.out.println("error 1");
        } catch (Exception e) {
        	okay = false;
        	errorItem.setText(texts[27]);
            ZewaApp.getDisplay().setCurrent(errorForm);
        	System.out.println("error 2");
        }
        return okay;
    }
}
