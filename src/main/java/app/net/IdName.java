/*
 * Serializable holder for one ID and NAME string pair; both stay null until their setters run.
 */
package app.net;

import java.io.Serializable;

public class IdName implements Serializable {
    private String ID;
    private String NAME;

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
