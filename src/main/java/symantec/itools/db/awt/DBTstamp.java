package symantec.itools.db.awt;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.Beans;
import java.sql.SQLException;
import java.sql.Types;

import symantec.itools.db.pro.ProjBinder;
import symantec.itools.db.pro.ProjLink;
import symantec.itools.db.pro.RelationView;

/**
 * A class for displaying, editing, and entry of data that is bound to relation view columns.
 *
 *
 *
 * @see ProjBinder
 */
public class DBTstamp  extends Tstamp implements ProjLink, FocusListener, ActionListener
{
    //------------------------------------------------------------------------
    // Instance data members
    //------------------------------------------------------------------------
    private ProjBinder    m_ProjBinder;
    private String		  m_ScreenData="";
    private String		  m_BinderData;
    private int           m_treatBlankAs = Default;
    private boolean	      m_BinderDetermines	= false;
    private String        m_ProjectionName      = "";
    private RelationView  m_RelationView;
    //------------------------------------------------------------------------
    public static final int Default = 0; public static final int Null = 1; public static final int Blank = 2;
    public static int Time=2; public static int Timestamp=0;public static int Date=1;
    private String DefaultDateDisplayFormat="D* M* D%TH, Y*";private String DefaultDateEntryFormat="MDY";
    private String DefaultDateDBDisplayFormat="Y*-MM-DD";private String DefaultDateDBEntryFormat="YMD";
    private String DefaultTimeStampDisplayFormat="D* M* D%TH, Y* H%:m%:s%,n3 AM";private String DefaultTimeStampEntryFormat="MDYhmsn";
    private String DefaultTimeStampDBDisplayFormat="Y*-MM-DD-hh-mm-ss-n9";private String DefaultTimeStampDBEntryFormat="YMDhmsn";
    private String DefaultTimeDisplayFormat="H%:m%:s% AM";private String DefaultTimeEntryFormat="hms";
    private String DefaultTimeDBDisplayFormat="hh-mm-ss";private String DefaultTimeDBEntryFormat="hmsn";
    private String DataBaseDisplayFormat=DefaultTimeStampDBDisplayFormat;
    private String DataBaseEntryFormat=DefaultTimeStampDBEntryFormat;
    protected int type=Timestamp;
    public Font font;
    public DBTstamp()
    {
        super(); addFocusListener(this); addActionListener(this);
        m_BinderData=new String();m_ScreenData=new String();
    }
    public void setDataBaseDisplayFormat(String f)
    {DataBaseDisplayFormat=f;}
    public String getDataBaseDisplayFormat(){return DataBaseDisplayFormat;}
    public void setDataBaseEntryFormat(String f)
    {DataBaseEntryFormat=f;}
    public String getDataBaseEntryFormat(){return DataBaseEntryFormat;}
    /**
     * Get the data type.
     */
    public int getType()
    {return type;}
    /**
     * Set data type.
     * @param Type The data type.
     */
    public void setType(int Type)
    {
        type=Type;
        if(type==Date)
        {
            this.setDisplayFormat(DefaultDateDisplayFormat);
            super.setEntryFormat(DefaultDateEntryFormat);
            this.setDataBaseDisplayFormat(DefaultDateDBDisplayFormat);
            this.setDataBaseEntryFormat(DefaultDateDBEntryFormat);
        }
        else if(type==Time)
        {
            this.setDisplayFormat(DefaultTimeDisplayFormat);
            super.setEntryFormat(DefaultTimeEntryFormat);
            this.setDataBaseDisplayFormat(DefaultTimeDBDisplayFormat);
            this.setDataBaseEntryFormat(DefaultTimeDBEntryFormat);
        }
        else if(type==Timestamp)
        {
            this.setDisplayFormat(DefaultTimeStampDisplayFormat);
            super.setEntryFormat(DefaultTimeStampEntryFormat);
            this.setDataBaseDisplayFormat(DefaultTimeStampDBDisplayFormat);
            this.setDataBaseEntryFormat(DefaultTimeStampDBEntryFormat);
        }
    }
    //-----------------------------------------------------------------------
    // ProjLink Interface, Implementation
    //-----------------------------------------------------------------------
    /**
     * Initializes the object with a ProjBinder.
     * @param binder The ProjBinder object that the DBTstamp is bound to.
     */
    public void init(ProjBinder binder)
    {
        m_ProjBinder = binder;
        setEditable(m_ProjBinder);
    }
    /**
     * <p>Binds the current relation view and projection to the named projection.</p>
     *
     * <p>This routine is usualy called implicitly from setRelationView or setProjection.</p>
     *
     * @param relView  RelationView that contains the named projection.
     * @param projection Name of the projection.
     * @exception SQLException thrown if unable to bind projection to column.
     */
    public void setBinding(RelationView relView, String projection) throws SQLException
    {
        m_RelationView	  = relView;
        m_ProjectionName	  = projection;

        // Do not try to bind at design time
        if(Beans.isDesignTime()) return;

        if ((m_RelationView == null) || (m_ProjectionName == null))
            return;
        else
        if (m_ProjectionName.equals("")) return;

        try
        {
            int projectionNumber = relView.findProjByName(m_ProjectionName);
            relView.bindProj(projectionNumber, this);
        }
        catch ( SQLException Ex ) { raiseException(Ex); }
    }

    /**
     * Sets the method by which blank strings will be treated during updates.

     @param treatAs The treatment of blank results.

     */
    public void setTreatBlankAs ( int treatAs )
    {
        switch(treatAs)
        {
            case Default:
                m_treatBlankAs = Default;
                break;
            case Null:
                m_treatBlankAs = Null;
                break;
            case Blank:
                m_treatBlankAs = Blank;
                break;
        }
    }
    /**
     * Retrieves a value indicating how blank results are being treated.
     @return The treatment of blank results.
     */
    public int getTreatBlankAs()
    {
        int treatBlankAs = Default;
        switch(m_treatBlankAs)
        {
            case Null:
                treatBlankAs = Null;
                break;
            case Blank:
                treatBlankAs = Blank;
                break;
            default:
                treatBlankAs = Default;
                break;
        }
        return treatBlankAs;
    }

    /**
     * Sets the component's text from the data contained in the <code>ProjBinder</code> object.
     *
     * @param binder ProjBinder specified by setBinding().
     */
    public void notifyDataChange(ProjBinder binder)
    {
        m_BinderData="";
        if (binder==null) {return;}
        m_ProjBinder = binder;

        //get the data from bind column
        try
        {
            if(binder.getRelationView().getCurrentRecordState()!=RelationView.NO_RECORD)
                if ( binder.isReadable ( ) && !binder.isNull ( ) )
                    if(type==Date)
                        this.m_BinderData += binder.getDate().toString ( );
                    else if(type==Time)
                        this.m_BinderData += binder.getTime().toString ( );
                    else if(type==Timestamp)
                        this.m_BinderData += binder.getTimestamp().toString ( );
        }
        catch(SQLException Ex) { raiseException(Ex); }
        if(m_BinderData == null)
            m_BinderData = new String();
        m_ScreenData=this.getText();
        if(!m_BinderData.equals(m_ScreenData))
        {
            m_ScreenData=m_BinderData;
            if(m_BinderData.length() == 0)
                this.setText("");
            else
            {
                this.readDate ( m_ScreenData,DataBaseEntryFormat);
                this.setText ( this.exTstamp ( getDisplayFormat()) );
            }

        }
        if (m_BinderDetermines) {setEditable( m_ProjBinder ); }
    }
    /**
     * This method is called indirectly from the <b>ProjBinder</b> class when the user changes
     * the value of the component.
     * @param input component Text.
     */
    boolean notifyInputChanged(String input)
    {
        m_ScreenData=input;
        if (m_ProjBinder == null)
            return true;
        try
        {
            Tstamp TS=new Tstamp(this.m_BinderData,this.DataBaseEntryFormat);
            int CurrentRecordState=m_ProjBinder.getRelationView().getCurrentRecordState();
            if (!TS.getTstamp(this.getDisplayFormat()).equals(this.m_ScreenData) && CurrentRecordState!=RelationView.NO_RECORD && CurrentRecordState!=RelationView.DELETED && CurrentRecordState!=RelationView.NEW_DELETED)
            {
                //process binder
                this.m_BinderData=m_ScreenData;
                this.readDate ( this.m_BinderData,this.getDisplayFormat() );
                if(this.m_ScreenData.trim().length() != 0)
                    if(type==Date)
                        this.m_ProjBinder.setDate(new java.sql.Date(super.year-1900,super.month,super.day));
                    else if(type==Time)
                        this.m_ProjBinder.setTime(new java.sql.Time(super.hour,super.minute,super.second));
                    else if(type==Timestamp)
                        this.m_ProjBinder.setTimestamp(new java.sql.Timestamp(super.year-1900,super.month,super.day,super.hour,super.minute,super.second,super.nanosec));
                if(m_ScreenData.trim().length()==0 && !this.m_ProjBinder.isNull())
                {
                    if(type==Date)
                        this.m_ProjBinder.setNull ( Types.DATE);
                    else if(type==Time)
                        this.m_ProjBinder.setNull ( Types.TIME);
                    else if(type==Timestamp)
                        this.m_ProjBinder.setNull ( Types.TIMESTAMP );

                }
            }
        }
        catch ( SQLException Ex ) { raiseException(Ex); return false; }
        return true;
    }
    /**
     * write data to data base
     * set the data to binder
     *@param binder The <code>ProjBinder</code> class that the component is bound to.
     *@return true if the data was set, false if an SQLException occurred.
     *@exception SQLException Thrown if unable to set the data.
     */
    public boolean notifySetData(ProjBinder binder) throws SQLException
    { return notifyInputChanged(this.getText()); }
    /**
     * Sets the Editable state of the text  editing component.  We need to determine if the
     * column is updatable based on several factors.
     *
     * @param binder Bound <code>ProjBinder</code> object.
     */
    void setEditable(ProjBinder binder)
    {
        boolean isWritable = false;
        try
        {
            if ( binder != null )
            {
                RelationView rv = binder.getRelationView();
                if ( rv != null && rv.getCurrentRecordState() != RelationView.NO_RECORD)
                    isWritable = binder.isWritable();
            }
        } catch ( SQLException Ex ) { raiseException(Ex); }
        super.setEditable(isWritable);
    }

    public void setEditable(boolean b)
    {
        m_BinderDetermines = b;
        super.setEditable ( b );
    }
    public void setDisplayFormat(String dispFmt)
    {
        super.setDisplayFormat(dispFmt);
        notifyDataChange(m_ProjBinder);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(this.getText().trim().length()<3)
        {
            if(m_BinderData.length()==0)
            {
                this.setTstamp(new java.util.Date());
            }
        }
        else
            if(!this.getTstamp(this.getDisplayFormat()).equals(this.getText()))
                this.setTstamp(this.getText(),this.getEntryFormat());
        this.printTstamp();
        notifyInputChanged(this.getText());
    }

    public void focusGained(FocusEvent e) { }
    /**
     * Called when the component focus is lost and when the user tabs out.
     */
    public void focusLost(FocusEvent e)
    {
        if(this.getText().trim().length()<3);
        else
            if(!this.getTstamp(this.getDisplayFormat()).equals(this.getText()))
            {
                this.setTstamp(this.getText(),this.getEntryFormat());
                this.printTstamp();
                notifyInputChanged(this.getText());
            }
    }
    /**
     * Get table column the component is bound to.
     */
    public String getProjection()
    {
        return m_ProjectionName;
    }
    /**
     * Set table column that the component is bound to.
     * @param projection The table column name.
     */
    public void setProjection(String projection)
    {
        try
        {
            setBinding(m_RelationView, projection);
        } catch ( Exception ex ) { raiseException(ex); }
    }
    /**
     * Returns the relation view that the component is bound to
     */
    public RelationView getRelationView()
    {
        return m_RelationView;
    }
    /**
     * Allows you to set the relation view that the component is bound to.
     * @param rv The relation view.
     */
    public void setRelationView(RelationView rv)
    {
        try
        {
            setBinding(rv, m_ProjectionName);
        } catch ( Exception ex ) { raiseException(ex); }
    }

    public void setEditFont(Font f)
    { font=f; }

    public Font getEditFont()
    { return font; }

    /**
     * <P> Has no effect; dynamic updates are not supported by this control.
     *
     * @param b Ignored.
     *
     */
    public void setDynamicUpdate(boolean b)
    {
        return;
    }

    public boolean getDynamicUpdate()
    {
        return false;
    }
}
