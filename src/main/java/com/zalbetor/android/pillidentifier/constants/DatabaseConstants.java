/*
 * Names the tables and columns of the pill database and holds two fixed SQL statements for the
 * Eula table; QueryConstants builds its queries from these names.
 */
package com.zalbetor.android.pillidentifier.constants;

public class DatabaseConstants {

    public static String DB_PATH = "/data/data/com.zalbetor.android.pillidentifier.ui/databases/";

    public static final String TABLET_TABLE = "Tablet";
    /**
     * Tablet, Shape and Color each key rows by a column named _id, so joins must qualify it with a
     * table alias to stay unambiguous.
     */
    public static final String TABLET_ID = "_id";
    public static final String TABLET_DRUG_CLASS = "drug_Class";
    public static final String TABLET_IMPRINT = "imprint";
    public static final String TABLET_INACTIVE_INGRE = "inactive_Ingre";
    public static final String TABLET_COLOR_ID = "color_Id";
    public static final String TABLET_PREG_CAT = "preg_cat";
    public static final String TABLET_STRENGTH = "strength";
    public static final String TABLET_SIZE = "size";
    public static final String TABLET_SHAPE_ID = "shape_id";
    public static final String TABLET_GENERIC_NAME = "generic_Name";
    public static final String TABLET_CSA = "CSA_Sched";
    public static final String TABLET_MANU = "manufacturer";
    public static final String TABLET_DRUGS_NAME = "drugs_Name";
    public static final String TABLET_NDC = "NDC";

    public static final String SHAPE_TABLE = "Shape";
    public static final String SHAPE_ID = "_id";
    public static final String SHAPE_NAME = "shape";

    // Color table
    public static final String COLOR_TABLE = "Color";
    public static final String COLOR_ID = "_id";
    public static final String COLOR_NAME = "color_Name";

    // Eula table
    public static final String EULA_TABLE_NAME = "Eula";
    /**
     * Each run adds one row whose single column gets 0, matching the one-column Eula table from
     * QueryConstants; the select returns every such row.
     */
    public static final String INSERT_INTO_EULA = "insert into " + EULA_TABLE_NAME + " values(0) ;";
    public static final String SELECT_EULA_TABLE = "select * from " + EULA_TABLE_NAME + " ;";

}
