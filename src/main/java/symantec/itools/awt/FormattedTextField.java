package symantec.itools.awt;

import java.awt.TextField;

//**********************************************************************
//
// Class: symantec.itools.awt.FormattedTextField.  A text field with an
// edit mask.  In the mask '9' stands for a digit, '/' makes the next
// character literal, and any other character is literal: "999/-99/-9999"
// shows "123456789" as "123-45-6789".
//**********************************************************************
public class FormattedTextField extends TextField
{
	public FormattedTextField()
	{
		super();
	}

	public FormattedTextField( int columns )
	{
		super( columns );
	}

	public FormattedTextField( String text )
	{
		super( text );
	}

	public FormattedTextField( String text, int columns )
	{
		super( text, columns );
	}


	//**********************************************************************
	// ATTRIBUTE: Mask.
	//**********************************************************************
	public void setMask( String mask )
	{
		this.mask = mask != null ? mask : "";
	}

	public String getMask()
	{
		return mask;
	}


	//**********************************************************************
	// METHOD: applyMask.  Puts the text's digits into the placeholders in
	// order, with the literals between them, and stops where the text runs
	// out.
	//**********************************************************************
	public String applyMask( String text )
	{
		if ( text == null )
			text = "";
		if ( mask.length() == 0 )
			return text;
		StringBuffer out = new StringBuffer();
		int t = 0;
		for ( int i = 0; i < mask.length(); i++ )
		{
			while ( t < text.length() && !Character.isDigit( text.charAt( t ) ) )
				t++;
			if ( t == text.length() )
				break;
			char m = mask.charAt( i );
			if ( m == '9' )
				out.append( text.charAt( t++ ) );
			else
			{
				if ( m == '/' && i + 1 < mask.length() )
					m = mask.charAt( ++i );
				out.append( m );
			}
		}
		return out.toString();
	}


	//**********************************************************************
	// METHOD: stripMask.  Keeps the text's characters at placeholder
	// positions: "123-45-6789" gives "123456789".
	//**********************************************************************
	public String stripMask( String text )
	{
		if ( text == null || mask.length() == 0 )
			return text;
		StringBuffer out = new StringBuffer();
		for ( int i = 0, t = 0; i < mask.length() && t < text.length(); i++, t++ )
		{
			if ( mask.charAt( i ) == '9' )
				out.append( text.charAt( t ) );
			else if ( mask.charAt( i ) == '/' )
				i++;
		}
		return out.toString();
	}


	protected String mask = "";
}
