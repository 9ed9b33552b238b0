/*
 * Holds one section-list result: the sections plus the server's login and current date strings
 * used for reminders and skip tracking.
 */
package app.network.training;

import java.util.ArrayList;

public class SectionData {
    public ArrayList<SectionModel> sections;
    public String currentDate, loginDate;

    public SectionData(ArrayList<SectionModel> sections, String loginDate, String currentDate) {
        this.sections = sections;
        this.loginDate = loginDate;
        this.currentDate = currentDate;
    }
}
