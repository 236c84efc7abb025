/*
 * Loads each bean's BeanInfo through Introspector. The first test checks that every bean has the
 * binding properties and its own ones, the Treat Blank As display name, the dbAWARE folder and two
 * icons. The second checks the CONNECTIONS counts on StateCheckBox's methods and descriptor, and
 * that each ENUMERATION entry names a public constant with the same value.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class BeanInfoTest
{
	/**
	 * Keys descriptors by property name.
	 */
	static Map<String, PropertyDescriptor> properties( BeanInfo info )
	{
		Map<String, PropertyDescriptor> map = new HashMap<>();
		for ( PropertyDescriptor pd : info.getPropertyDescriptors() )
			map.put( pd.getName(), pd );
		return map;
	}

	@Test
	public void beansDescribeTheirPropertiesFolderAndIcon() throws Exception
	{
		// Every bean must offer these three.
		String binding[] = { "relationView", "projection", "treatBlankAs" };
		// Each row is the bean's class name followed by properties that bean must have.
		String beans[][] = {
			{ "ComboBox", "dynamicUpdate", "autoExpand", "layout" },
			{ "DBTstamp", "type", "displayFormat", "entryFormat" },
			{ "FormattedTextField", "dynamicUpdate" },
			{ "NervousText", "dynamicUpdate" },
			{ "StateCheckBox", "dynamicUpdate", "style", "state" } };
		for ( String[] bean : beans )
		{
			BeanInfo info = Introspector.getBeanInfo( Class.forName( "symantec.itools.db.awt." + bean[0] ) );
			Map<String, PropertyDescriptor> map = properties( info );
			assertTrue( bean[0], map.keySet().containsAll( Arrays.asList( binding ) ) );
			// subList skips the class name in position 0.
			assertTrue( bean[0], map.keySet().containsAll( Arrays.asList( bean ).subList( 1, bean.length ) ) );
			assertEquals( "Treat Blank As", map.get( "treatBlankAs" ).getDisplayName() );
			assertEquals( "dbAWARE", info.getBeanDescriptor().getValue( "folder" ) );
			assertNotNull( bean[0], info.getIcon( BeanInfo.ICON_COLOR_16x16 ) );
			assertNotNull( bean[0], info.getIcon( BeanInfo.ICON_MONO_32x32 ) );
		}
	}

	@Test
	public void stateCheckBoxConnectionsAndEnumerations() throws Exception
	{
		BeanInfo info = Introspector.getBeanInfo( StateCheckBox.class );
		Map<String, Integer> connections = new HashMap<>();
		for ( MethodDescriptor md : info.getMethodDescriptors() )
			if ( md.getValue( "CONNECTIONS" ) != null )
				connections.put( md.getName(), ( (Vector)md.getValue( "CONNECTIONS" ) ).size() );
		// Map equality demands exactly these four methods carry CONNECTIONS, with these counts.
		assertEquals( Map.of( "setStyle", 1, "getStyle", 1, "setState", 3, "getState", 3 ), connections );
		assertEquals( 5, ( (Vector)info.getBeanDescriptor().getValue( "CONNECTIONS" ) ).size() );

		// the enumerations name the bean's own constants with their values
		Map<String, PropertyDescriptor> map = properties( info );
		for ( String name : new String[] { "style", "state" } )
		{
			assertTrue( map.get( name ).isBound() && map.get( name ).isConstrained() );
			// Entries read "NAME=value" separated by ", "; getField finds only public fields.
			for ( String pair : ( (String)map.get( name ).getValue( "ENUMERATION" ) ).split( ", " ) )
			{
				String[] kv = pair.split( "=" );
				assertEquals( pair, Integer.parseInt( kv[1] ), StateCheckBox.class.getField( kv[0] ).getInt( null ) );
			}
		}
	}
}
