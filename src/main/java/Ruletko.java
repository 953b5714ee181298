/*
 * MIDlet entry point that stores itself in a static field for global lookup and shows a newly
 * built RouletteCanvas whenever the platform starts it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Ruletko extends MIDlet
{
	private RouletteCanvas canvas;
	public static Ruletko instance;

	public static Ruletko getInstance()
	{
		return instance;
	}

	public Ruletko()
	{
		instance = this;
	}

	public void startApp()
	{
		// The platform calls startApp again on resume, so each resume replaces the canvas and its
		// state.
		this.canvas = new RouletteCanvas();
		Display.getDisplay(this).setCurrent(this.canvas);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
}
