/*
 * Plain record for a town council (name, description, link and town), stored in and read back from
 * DBHelper's Council table, one row per object.
 */
package com.zenleren.whatsintown;

public class Council {
    String Name;
    String Decription;
    String URL;
    String Town;

    Council() {
    }

    /**
     * The Description argument lands in the Decription field, which getDecription reads and
     * setDesc writes.
     */
    Council(String Name, String Description, String URL, String Town) {
        this.Name = Name;
        this.Decription = Description;
        this.URL = URL;
        this.Town = Town;
    }

    public String getName() {
        return Name;
    }

    public String getDecription() {
        return Decription;
    }

    public String getURL() {
        return URL;
    }

    public String getTown() {
        return Town;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setDesc(String description) {
        this.Decription = description;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setTown(String town) {
        this.Town = town;
    }
}
