/*
 * Builds SQL text by joining DatabaseConstants names: three CREATE TABLE statements and several
 * selects over the Tablet, Color and Shape tables. The filtered selects join the three tables on
 * color and shape ids and end with an open "= ", so a caller completes each one by appending a SQL
 * literal; for example SELECT_ALL_BY_IMPRINT + "'AB12'" ends in "and t.imprint = 'AB12'". The
 * list-style selects return the tablet _id first, and that value can complete
 * SELECT_ALL_BY_TABLETID to fetch one tablet's full details.
 */
package com.zalbetor.android.pillidentifier.constants;

public class QueryConstants {

    /**
     * IF NOT EXISTS lets this run repeatedly without error, and the primary key on shapecode
     * rejects a second row with the same code.
     */
    public static String CREATE_TABLE_SHAPE = "CREATE TABLE IF NOT EXISTS "
            + DatabaseConstants.SHAPE_TABLE + " ("
            + "shapename varchar(20), "
            + "shapecode varchar(20), PRIMARY KEY("
            + "shapecode) ) ;";

    /**
     * Has no primary key, so identical pills can be stored more than once; SQLite keeps the
     * boolean hasimage as an integer, fitting the 1 and 0 of AppConstants.HAS_IMAGE and
     * HAS_NOIMAGE.
     */
    public static String CREATE_TABLE_PILL = "CREATE TABLE IF NOT EXISTS "
            + "Pill" + " ("
            + "pillid varchar(25), "
            + "productcode varchar(25),"
            + "ndc varchar(25),"
            + "color varchar(20),"
            + "imprint varchar(25), "
            + "size varchar(10), "
            + "score int, "
            + "rxcui varchar(20), "
            + "rxtty varchar(20), "
            + "rxstring varchar(50), "
            + "ingredient varchar(50), "
            + "hasimage boolean, "
            + "imageid varchar(50),"
            + "setid varchar(100), "
            + "dea varchar(20), "
            + "author varchar(100) "
            + ") ;";

    /**
     * One boolean column, so the values(0) of INSERT_INTO_EULA fills a complete row.
     */
    public static String CREATE_TABLE_EULA = "CREATE TABLE IF NOT EXISTS "
            + DatabaseConstants.EULA_TABLE_NAME + " (inserted boolean ) ;";

    /**
     * Selects thirteen columns in the order of AppConstants.textValue. Inactive_Ingre still
     * matches inactive_Ingre because SQLite ignores case in column names. Appending a tablet id
     * such as 42 gives "and t._id = 42".
     */
    public static final String SELECT_ALL_BY_TABLETID = "select "
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_GENERIC_NAME + ","
            + DatabaseConstants.TABLET_IMPRINT + ","
            + DatabaseConstants.TABLET_STRENGTH + ","
            + "c." + DatabaseConstants.COLOR_NAME + ","
            + DatabaseConstants.TABLET_SIZE + ","
            + "s." + DatabaseConstants.SHAPE_NAME + ","
            + "Inactive_Ingre,"
            + DatabaseConstants.TABLET_MANU + "," + DatabaseConstants.TABLET_PREG_CAT
            + "," + DatabaseConstants.TABLET_DRUG_CLASS + "," + DatabaseConstants.TABLET_CSA
            + "," + DatabaseConstants.TABLET_NDC + " from " + DatabaseConstants.TABLET_TABLE
            + " t," + DatabaseConstants.COLOR_TABLE + " c," + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t." + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and t." + DatabaseConstants.TABLET_ID
            + " = ";

    /**
     * Produces the same text as SELECT_ALL_BY_IMPRINT: six columns, t._id first, then drug name,
     * strength, color, imprint and shape, filtered on an appended imprint literal.
     */
    public static final String SELECT_ALL_BY_VALUE = "select "
            + "t." + DatabaseConstants.TABLET_ID + ","
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_STRENGTH + ",c."
            + DatabaseConstants.COLOR_NAME + "," + DatabaseConstants.TABLET_IMPRINT + ","
            + "s." + DatabaseConstants.SHAPE_NAME
            + " from " + DatabaseConstants.TABLET_TABLE + " t,"
            + DatabaseConstants.COLOR_TABLE + " c," + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t." + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and t." + DatabaseConstants.TABLET_IMPRINT
            + " = ";

    /**
     * One column of shape names in ascending order; the default binary collation puts uppercase
     * before lowercase.
     */
    public static final String SELECT_ALL_SHAPE = "select "
            + DatabaseConstants.SHAPE_NAME + " from " + DatabaseConstants.SHAPE_TABLE
            + " order by " + DatabaseConstants.SHAPE_NAME;

    /**
     * Same pattern for colors: one name column, ascending.
     */
    public static final String SELECT_ALL_COLOR = "select "
            + DatabaseConstants.COLOR_NAME + " from "
            + DatabaseConstants.COLOR_TABLE + " order by "
            + DatabaseConstants.COLOR_NAME;

    /**
     * Same six columns as the other list queries; the appended literal is compared with
     * c.color_Name, so it must match a color name exactly, case included.
     */
    public static final String SELECT_ALL_BY_COLOR = "select "
            + "t." + DatabaseConstants.TABLET_ID + ","
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_STRENGTH + ",c."
            + DatabaseConstants.COLOR_NAME + "," + DatabaseConstants.TABLET_IMPRINT + ","
            + "s." + DatabaseConstants.SHAPE_NAME + " from "
            + DatabaseConstants.TABLET_TABLE + " t,"
            + DatabaseConstants.COLOR_TABLE + " c," + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t." + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and c." + DatabaseConstants.COLOR_NAME
            + " = ";

    /**
     * Filters on the shape name; t._id stays first so the result column is named _id, the name
     * Android cursor adapters require.
     */
    public static final String SELECT_ALL_BY_SHAPE = "select "
            + "t." + DatabaseConstants.TABLET_ID + ","
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_STRENGTH + ",c."
            + DatabaseConstants.COLOR_NAME + "," + DatabaseConstants.TABLET_IMPRINT + ","
            + "s." + DatabaseConstants.SHAPE_NAME + " from "
            + DatabaseConstants.TABLET_TABLE + " t," + DatabaseConstants.COLOR_TABLE + " c,"
            + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t."
            + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and s." + DatabaseConstants.SHAPE_NAME
            + " = ";

    /**
     * Filters on the tablet's own imprint column; a text value must arrive quoted, as in 'AB12',
     * or SQLite reads it as a column name.
     */
    public static final String SELECT_ALL_BY_IMPRINT = "select "
            + "t." + DatabaseConstants.TABLET_ID + ","
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_STRENGTH + ",c."
            + DatabaseConstants.COLOR_NAME + "," + DatabaseConstants.TABLET_IMPRINT + ","
            + "s." + DatabaseConstants.SHAPE_NAME + " from "
            + DatabaseConstants.TABLET_TABLE + " t," + DatabaseConstants.COLOR_TABLE + " c,"
            + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t."
            + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and t."
            + DatabaseConstants.TABLET_IMPRINT
            + " = ";

    /**
     * Ends on the color-name comparison, taking the same appended literal and returning the same
     * six columns as the other list queries.
     */
    public static final String SELECT_ALL_BY_COLOR_SHAPE = "select "
            + "t." + DatabaseConstants.TABLET_ID + ","
            + DatabaseConstants.TABLET_DRUGS_NAME + ","
            + DatabaseConstants.TABLET_STRENGTH + ",c."
            + DatabaseConstants.COLOR_NAME + "," + DatabaseConstants.TABLET_IMPRINT + ","
            + "s." + DatabaseConstants.SHAPE_NAME + " from "
            + DatabaseConstants.TABLET_TABLE + " t," + DatabaseConstants.COLOR_TABLE + " c,"
            + DatabaseConstants.SHAPE_TABLE
            + " s where t."
            + DatabaseConstants.TABLET_COLOR_ID
            + "= c." + DatabaseConstants.COLOR_ID
            + " and t."
            + DatabaseConstants.TABLET_SHAPE_ID
            + " = s." + DatabaseConstants.SHAPE_ID
            + " and c."
            + DatabaseConstants.COLOR_NAME
            + " = ";

}
