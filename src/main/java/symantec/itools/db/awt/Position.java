/*
 * Tracks and moves a RelationView's current record while suppressing the notifications those moves
 * would cause. While notification mode is on, which is a nesting counter, the first set() freezes
 * the view: it remembers the record and disables binding notify and detail SQL. When the last
 * setNotificationMode(false) brings the counter to zero, thaw() returns to that record and
 * re-enables both.
 */
package symantec.itools.db.awt;

import java.sql.SQLException;

import symantec.itools.db.pro.RelationView;

class Position
{
    RelationView relView;
    boolean frozen = false;
    int frozenRecordNumber;
    int notificationMode;
    int ignoreCount;
    /**
     * Stays empty if getName throws, because the exception is swallowed.
     */
    String name = "";

    Position(RelationView rv)
    {
        relView = rv;
        try
        {
            name = rv.getName();
        }
        catch (SQLException s) { }
    }

    void freeze() throws SQLException
    {
        frozen = true;

        ignoreNotification(true);
        frozenRecordNumber = relView.getCurrentRecordNumber();
        relView.enableBindingNotify(false, true);
        relView.enableDetailSQL(false);
    }

    void thaw() throws SQLException
    {
        // A record number of 0 or below is not restored; a view frozen at record 3, for example,
        // is sent back to 3.
        if (frozenRecordNumber > 0) goTo(frozenRecordNumber);
        relView.enableDetailSQL(true);
        relView.enableBindingNotify(true, true);
        frozen = false;
        ignoreNotification(false);
    }

    boolean set(int recordNumber) throws SQLException
    {
        if (relView.getCurrentRecordNumber() == recordNumber) return true;
        if (getNotificationMode() && !frozen) freeze();
        return goTo(recordNumber);
    }

    boolean goTo(int recordNumber) throws SQLException
    {
        boolean success = false;
        ignoreNotification(true);
        success = relView.goTo(recordNumber);
        ignoreNotification(false);
        return success;
    }

    int get() throws SQLException
    {
        // While frozen, callers see the remembered record rather than wherever set() has since
        // moved the view.
        if (frozen) return frozenRecordNumber;
        else return relView.getCurrentRecordNumber();
    }

    void setNotificationMode(boolean mode) throws SQLException
    {
        if (mode)
        {
            notificationMode++;
        }
        else
        {
            --notificationMode;
            if ((notificationMode == 0) && frozen)
            {
                thaw();
            }
        }
    }

    boolean getNotificationMode()
    {
        return notificationMode > 0? true:false;
    }

    void ignoreNotification(boolean toggle)
    {
        if (toggle) ignoreCount++;
        else ignoreCount--;
    }

    int getIgnoreCount()
    {
        return ignoreCount;
    }
}
