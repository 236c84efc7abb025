package symantec.itools.db.awt;

/**
 * This exception is thrown by the Grid if a DataSource
 * is unable to return data in response to a readData() call.
 */
public class DataNotAvailable extends Exception {
    public DataNotAvailable() {
        super();
    }
    public DataNotAvailable(String s) {
        super(s);
    }
}
