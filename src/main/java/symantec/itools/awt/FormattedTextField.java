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
	// ATTRIBUTE: Mask.  The text already there is shown through the new
	// mask.
	//**********************************************************************
	public void setMask( String mask )
	{
		this.mask = mask != null ? mask : "";
		point = this.mask.indexOf( '.' );
		if ( point != this.mask.lastIndexOf( '.' ) )
			point = -1;
		setText( applyMask( getText() ) );
	}

	public String getMask()
	{
		return mask;
	}


	//**********************************************************************
	// METHOD: applyMask.  Puts the text's digits into the placeholders in
	// order, with the literals between them, and stops where the text runs
	// out.  With a decimal point the digits line up on it: "9999.99" shows
	// "67.50" as "67.50", and a literal among the placeholders left empty
	// is not shown: "9/,999.99" shows it as "67.50".
	//**********************************************************************
	public String applyMask( String text )
	{
		if ( text == null )
			text = "";
		if ( mask.length() == 0 )
			return text;
		StringBuffer out = new StringBuffer();
		int t = 0, lead = lead( text ), skip = lead;
		for ( int i = 0; i < mask.length(); i++ )
		{
			while ( t < text.length() && !Character.isDigit( text.charAt( t ) ) )
				t++;
			if ( t == text.length() )
				break;
			char m = mask.charAt( i );
			if ( m == '9' && skip-- > 0 )
				continue;
			if ( m == '9' )
				out.append( text.charAt( t++ ) );
			else
			{
				if ( m == '/' && i + 1 < mask.length() )
					m = mask.charAt( ++i );
				if ( skip < 0 || skip == lead )
					out.append( m );
			}
		}
		return out.toString();
	}


	//**********************************************************************
	// METHOD: stripMask.  Keeps the digits that fill the placeholders, and
	// the decimal point, whether or not the literals were typed:
	// "123-45-6789" and "123456789" give "123456789".
	//**********************************************************************
	public String stripMask( String text )
	{
		if ( text == null || mask.length() == 0 )
			return text;
		StringBuffer out = new StringBuffer();
		int t = 0, skip = lead( text );
		for ( int i = 0; i < mask.length() && t < text.length(); i++ )
		{
			char m = mask.charAt( i );
			if ( m == '9' )
			{
				if ( skip-- > 0 )
					continue;
				while ( t < text.length() && !Character.isDigit( text.charAt( t ) ) )
					t++;
				if ( t < text.length() )
					out.append( text.charAt( t++ ) );
				continue;
			}
			if ( m == '/' && i + 1 < mask.length() )
				m = mask.charAt( ++i );
			if ( text.charAt( t ) == m )
				t++;
			if ( i == point )
				out.append( m );
		}
		return out.toString();
	}


	//**********************************************************************
	// METHOD: lead.  How many placeholders before the decimal point the
	// text's whole part leaves empty; 0 when the mask has no point.
	//**********************************************************************
	int lead( String text )
	{
		if ( point < 0 )
			return 0;
		int n = 0, p = text.indexOf( '.' );
		for ( int i = 0; i < point; i++ )
			if ( mask.charAt( i ) == '/' )
				i++;
			else if ( mask.charAt( i ) == '9' )
				n++;
		for ( int t = 0; t < ( p < 0 ? text.length() : p ); t++ )
			if ( Character.isDigit( text.charAt( t ) ) )
				n--;
		return n;
	}


	protected String mask = "";
	// The mask's decimal point, its only '.'; -1 when it has none.
	int point = -1;
}
