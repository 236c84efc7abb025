/*
 * Keeps one projection of a relation view in step with a data-aware component, acting as the
 * binder's link on one side and as the component's AWT listener on the other. setBinding looks up
 * the projection, binds this helper to it, and has the component register its listeners plus a
 * focus listener. Binder changes arrive through notifyDataChange, which copies the binder value
 * into the component; user input leaves through notifyInputChanged, which writes the component
 * value into the binder. m_BinderData and m_ScreenData cache the last value on each side, so
 * unchanged text is not copied again.
 */
package symantec.itools.db.awt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Beans;
import java.sql.SQLException;
import java.sql.Types;

import symantec.itools.db.pro.ProjBinder;
import symantec.itools.db.pro.ProjLink;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.RelationViewMetaData;

public class ProjectionBeanHelper extends KeyAdapter
						 implements ProjLink,
						 			ActionListener,
						 			FocusListener,
						 			ItemListener,
						 			TextListener
{
	private ProjBinder m_ProjBinder;
	/**
	 * Set to true by setBinding when the projection's SQL type is one of the integer, floating or
	 * decimal types.
	 */
	private boolean    m_IsNumeric        = false;
	private boolean    m_IsBound          = false;
	private boolean    m_DynamicUpdate    = false;
	/**
	 * Cleared by setBinding when the projection is a DATE, TIME or TIMESTAMP column: such a value
	 * is written when the user leaves the component, not on each key, action or item change.
	 */
	private boolean    m_DynamicUpdateOverride = true;
	/**
	 * While true, every binder data change re-applies read-only from the binder's writability;
	 * changed through setBinderDeterminesReadOnly.
	 */
	private boolean    m_BinderDetermines = true;
	/**
	 * Last value known to be in the binder: a String for text-based beans, an InputStream
	 * otherwise.
	 */
	private Object 	   m_BinderData;
	private Object     m_ScreenData;
	/**
	 * Blank-handling code passed to setValueFromString; setTreatBlankAsString maps DEFAULT, NULL
	 * and BLANK to 0, 1 and 2.
	 */
	private int		   m_treatBlankAs;
	private RelationView m_RelationView;
	private String m_ProjectionName  = "";
	private ProjectionBean m_ProjectionBean;
	private String m_treatBlankAsString;

	/**
	 * Both caches start as empty strings, so the first comparisons work on non-null values.
	 */
	ProjectionBeanHelper(ProjectionBean bean)
	{
		m_ScreenData = new String();
		m_BinderData = new String();
		m_ProjectionBean = bean;
	}

	//	bind the data source to the dbAware component
	public void init(ProjBinder binder)
	{
		// Locked so that notifyInputChanged, which reads m_IsBound under the same monitor, sees
		// the flag set together with the binder.
		synchronized (this)
		{
			m_IsBound = true;
			m_ProjBinder = binder;
			setReadOnly(binder);
		}
	}

	//	PRO callback on a setData operation (on the binder).
	//	Pushes the component's current input into the binder.
	public boolean notifySetData(ProjBinder binder) throws SQLException
	{
		// Returns false only when writing to the binder threw.
		return notifyInputChanged();
	}

	// the binder's data changed: copy it into the dbAware component
	public void notifyDataChange(ProjBinder binder)
	{
		if (binder == null)
			return;

		// Remembered so the no-argument overload can refresh from the same binder later.
		m_ProjBinder = binder;

		try
		{
			// set up a dummy value for our local first...prevents null exceptions....
			if(m_ProjectionBean.isTextBased())
				m_BinderData=("");
			else
				m_BinderData = new java.io.StringBufferInputStream("");

			// now try to get the "real" binder Data  
			if(binder.isReadable() && (! binder.isNull()))
			{
				if(m_ProjectionBean.isTextBased())
					m_BinderData=(m_ProjBinder.getStringValue(m_ProjectionBean.getScale()));
				else
					m_BinderData=(m_ProjBinder.getBinaryStream());
			}
		}
		catch (Exception Ex)
		{
			// Read failures are only reported, and the placeholder is still pushed to the
			// component below.
			raiseException(Ex);
		}

		// if we have a null value, 
		if (m_BinderData == null)
		{
			if(m_ProjectionBean.isTextBased())
				m_BinderData=(""); // just assume it is a blank string if its null
			else
				m_BinderData = new java.io.StringBufferInputStream("");
		}

		// Example: the text field shows "42" and the binder holds "42", so setData is skipped.
		// Streams compare by identity, so binary data is always copied.
		m_ScreenData=(m_ProjectionBean.getData());
		// binary data is always copied; text only when it differs
		if((! m_ProjectionBean.isTextBased()) || (! m_BinderData.equals(m_ScreenData)))
		{
			m_ScreenData=(m_BinderData);
			m_ProjectionBean.setData(m_ScreenData);
		}
		// Read-only is re-evaluated only while the binder is allowed to decide it.
		if (m_BinderDetermines)
			setReadOnly(m_ProjBinder);
	}

	public void notifyDataChange()
	{
		notifyDataChange(m_ProjBinder);
	}

	ProjBinder getBinder()
	{
		return m_ProjBinder;
	}

	/**
	 * Reports the exception on standard output with a stack trace and does not rethrow, so every
	 * caller carries on.
	 */
	void raiseException(Exception ex)
	{
		System.out.println("Exception class [" + ex.getClass().getName() +
				"]");
		System.out.println("Exception message [" + ex.getMessage() + "]");
		Thread.dumpStack();
	}

	/**
	* Sets the component read-only unless the binder is writable.
	*/
	void setReadOnly(ProjBinder binder)
	{
		// Starting at false means a null binder, or an isWritable call that throws, leaves the
		// component read-only.
		boolean isWritable=false;
		try
		{
			if (binder != null)
				isWritable=binder.isWritable();

		}
		catch(Exception Ex)
		{
			raiseException(Ex);
		}
		m_ProjectionBean.setReadOnly(!isWritable);
	}

	/**
	 * Reads the bound flag under the lock but calls out without it. Before init, or when getData
	 * returns null (for example a RadioBox with nothing selected), it returns true without
	 * touching the binder.
	 */
	boolean notifyInputChanged()
	{
		boolean success = true;
		boolean isBound;
		synchronized (this)
		{
			isBound = m_IsBound;
		}

		if (isBound)
		{
			Object input = m_ProjectionBean.getData();
			if (input != null)
			{
				success = notifyInputChanged(input);
			}
		}
		return success;
	}

	boolean notifyInputChanged(Object input)
	{
		if( (m_ScreenData != null) && (! m_ScreenData.equals(input)) )
			m_ScreenData = input;

		if( (m_BinderData == null) && (m_ScreenData == null))
			return true;

		if( (m_BinderData==null) )
		{
			if((m_ScreenData.equals(m_BinderData)))
				return true;
		}
		else
		{
			// Text equal to the cached binder value is not written again, so losing focus without
			// edits makes no binder call. Binary input is always written.
			if( (m_ProjectionBean.isTextBased()) && (m_BinderData.equals(m_ScreenData)))
				return true;
		}

		// The cache is updated before the write; a failed write clears it, so the value is sent
		// again next time.
		m_BinderData=(m_ScreenData);

		try
		{
			// With no binder, or a binder that is not writable, the method returns true without
			// writing.
			if((m_ProjBinder!=null) && m_ProjBinder.isWritable())
			{
				if(m_ProjectionBean.isTextBased())
				{
					m_ProjBinder.setValueFromString((String) m_ScreenData,m_ProjectionBean.getScale(),m_treatBlankAs);
				}
				else
				{
					// m_BinderData now holds the component's stream, and available() supplies the
					// length passed to the binder.
					java.io.InputStream is = (java.io.InputStream) m_BinderData;

					m_ProjBinder.setBinaryStream(is,is.available());
				}
			}
		}
		catch (Exception Ex)
		{
			m_BinderData = null;
			raiseException(Ex);
			return false;
		}
		return true;
	}

	/**
	 * At design time only the two names are stored; no lookup or binding happens.
	 */
	synchronized void setBinding(RelationView rv,String projectionName)
	{

		this.m_RelationView =rv;
		this.m_ProjectionName        =projectionName;
		if (Beans.isDesignTime())
			return;
		if (!(m_RelationView==null) && !(m_ProjectionName==null) )
		{

			// An empty projection name leaves the component unbound.
			if (m_ProjectionName.equals(""))
				return;
			int projNum=0;
			int type = 0;
			RelationViewMetaData rvmd;
			try
			{
				rvmd=rv.getMetaData();
				// The index from findProjByName drives both the metadata type lookup and bindProj.
				projNum=rv.findProjByName(projectionName);
				type=rvmd.getColumnType(projNum);
				if ( (type==Types.TIME) || (type==Types.TIMESTAMP) || (type==Types.DATE))
					m_DynamicUpdateOverride=false;
				if ( (type==Types.TINYINT ) || (type==Types.SMALLINT)
					 || (type==Types.INTEGER) || (type==Types.BIGINT)
					 || (type==Types.FLOAT) || (type==Types.REAL)
					 || (type==Types.DOUBLE) || (type==Types.NUMERIC)
					 || (type==Types.DECIMAL))
				{
					m_IsNumeric=true;
				}
				// If any earlier step throws, binding and listener registration are both skipped.
				rv.bindProj(projNum,this);
				m_ProjectionBean.registerListeners();
				if (m_ProjectionBean instanceof Component)
					((Component) m_ProjectionBean).addFocusListener(this);
			}
			catch (Exception Ex)
			{
				raiseException(Ex);
			}
		}
	}

	synchronized void setBinderDeterminesReadOnly(boolean yn)
	{
		m_BinderDetermines=yn;
	}

	synchronized void setTreatBlankAs(int val)
	{
		m_treatBlankAs=val;
	}
	synchronized int getTreatBlankAs()
	{
		return m_treatBlankAs;
	}

	synchronized void setTreatBlankAsString(String val)
	{
		m_treatBlankAsString=val;
		// Matching ignores case, so "Null" gives 1. Unrecognised text is stored, but the numeric
		// code keeps its previous value.
		if ((new String(val).toUpperCase()).equals("DEFAULT"))
			m_treatBlankAs=0;
		else
			if ((new String(val).toUpperCase()).equals("NULL"))
				m_treatBlankAs=1;
			else
				if ((new String(val).toUpperCase()).equals("BLANK"))
					m_treatBlankAs=2;
	}

	synchronized String getTreatBlankAsString()
	{
		return m_treatBlankAsString;
	}

	synchronized void setDynamicUpdate(boolean value)
	{
		m_DynamicUpdate=value;
	}

	synchronized boolean getDynamicUpdate()
	{
		return m_DynamicUpdate;
	}

	synchronized void setProjection(String value)
	{
		// Changing either half re-runs setBinding with the other half kept, so binding happens
		// once both are present.
		setBinding(m_RelationView,value);
	}

	synchronized String getProjection()
	{
		return m_ProjectionName;
	}

	synchronized void setRelationView(RelationView rv)
	{
		setBinding(rv,m_ProjectionName);
	}

	synchronized RelationView getRelationView()
	{
		return m_RelationView;
	}

	synchronized String getRelationViewName()
	{
		if (m_RelationView != null)
		{
			try
			{
				return m_RelationView.getName();
			}
			catch (Exception ex)
			{
				raiseException(ex);
			}
		}
		// Returns the text "null" when there is no view or its name could not be read.
		return "null";
	}

	public void keyReleased(KeyEvent e)
	{
		if (getDynamicUpdate () && m_DynamicUpdateOverride)
			notifyInputChanged();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (getDynamicUpdate () && m_DynamicUpdateOverride)
			notifyInputChanged();
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		// Always pushes input, whatever the dynamic-update setting, so edits reach the binder when
		// the user leaves the component.
		notifyInputChanged();
	}

	public void itemStateChanged(ItemEvent e )
	{
		if (getDynamicUpdate () && m_DynamicUpdateOverride)
			notifyInputChanged();

	}

	public void textValueChanged(TextEvent e)
	{
		if (getDynamicUpdate ())
			notifyInputChanged();
	}

}
