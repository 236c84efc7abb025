package symantec.itools.db.awt;

/**
 *  This defines an interface to provide transparent database connectivity to any appropriate component.  It is used for AWARE beans with no standard property or event to abstract their data.
 *  This is necessary because the beans are from different sources, standard AWT components (read
 *  as final) AWARE beans (abstract), and other 3rd party beans.  Defining the interface allows class
 *  ProjectionBeanHelper to manage the data for the bean.
 */
interface ProjectionBean
{
    void setData(Object object);
    Object getData();
    void setReadOnly(boolean readOnly);
    boolean isTextBased();
    int getScale();
    void registerListeners();
}
