/*
 * paint places each letter at its proper width with a fresh random offset. The animation thread
 * repaints every 100 milliseconds, so the letters keep moving. The thread field is the only stop
 * signal: run loops while the field names the running thread, and removeNotify clears it and
 * interrupts the sleep.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Random;

//**********************************************************************
//
// Class: symantec.itools.multimedia.NervousText.  Shows its text with each
// letter jumping a few pixels at random, redrawn by its own thread while
// it is shown.
//**********************************************************************
public class NervousText extends Canvas implements Runnable
{
	public NervousText()
	{
	}


	//**********************************************************************
	// ATTRIBUTE: Text.
	//**********************************************************************
	public void setText( String text )
	{
		// Null is stored as empty so paint and getPreferredSize can measure it. invalidate lets
		// the layout pick up the new size.
		this.text = text != null ? text : "";
		invalidate();
		repaint();
	}

	public String getText()
	{
		return text;
	}


	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics( getFont() != null ? getFont() : new java.awt.Font( "Dialog", java.awt.Font.PLAIN, 12 ) );
		// Text width plus JUMP on both sides plus one pixel each side: 60 pixels of text asks for
		// 68.
		return new Dimension( fm.stringWidth( text ) + 2 * JUMP + 2, fm.getHeight() + 2 * JUMP + 2 );
	}


	public void paint( Graphics g )
	{
		FontMetrics fm = g.getFontMetrics();
		int x = JUMP + 1;
		int y = JUMP + 1 + fm.getAscent();
		for ( int i = 0; i < text.length(); i++ )
		{
			String letter = text.substring( i, i + 1 );
			// nextInt(7) - 3 moves each letter between -3 and 3 pixels on each axis.
			g.drawString( letter, x + random.nextInt( 2 * JUMP + 1 ) - JUMP, y + random.nextInt( 2 * JUMP + 1 ) - JUMP );
			// x advances by the letter's true width, so the offsets never add up along the line.
			x += fm.stringWidth( letter );
		}
	}


	//**********************************************************************
	// Thread: started when the component is shown, stopped when it goes.
	//**********************************************************************
	public void addNotify()
	{
		super.addNotify();
		thread = new Thread( this, "NervousText" );
		thread.setDaemon( true );
		thread.start();
	}

	public void removeNotify()
	{
		Thread t = thread;
		// The field is cleared before the interrupt, so the woken loop finds it no longer matches
		// and ends.
		thread = null;
		if ( t != null )
			t.interrupt();
		super.removeNotify();
	}

	public void run()
	{
		while ( thread == Thread.currentThread() )
		{
			repaint();
			// An interrupt ends the sleep early; the loop test then stops the thread.
			try { Thread.sleep( 100 ); }
			catch ( InterruptedException ex ) { }
		}
	}


	private static final int JUMP = 3;

	protected String text = "";
	private transient volatile Thread thread;
	private transient Random random = new Random();
}
