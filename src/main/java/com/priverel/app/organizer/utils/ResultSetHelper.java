package com.priverel.app.organizer.utils;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Interface to specify column names and values of a database table.
 */
public interface ResultSetHelper {

    public String[] getColumnNames(ResultSet rs) throws SQLException;

    /**
     * Unlike getColumnNames, this may also throw IOException, so callers handle both.
     */
    public String[] getColumnValues(ResultSet rs) throws SQLException, IOException;
}
