/*
 * Holds program-wide constants: the version and product label, one font family at fixed styles and
 * sizes, and preset date patterns, all reached through the interface name or by implementing it.
 */
package Constants;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants
{
    /**
     * Interface fields are implicitly public, static and final; VERSION and SOFTWARE are
     * compile-time constants, so classes reading them embed the value and need recompiling after a
     * change.
     */
    public static final String VERSION = "2024.6.15" ;
    public static final String SOFTWARE = "SampleVendor SimpleStreamPlayer v" + VERSION;
  
    /**
     * Every font requests the "Arial Unicode MS" family; where it is not installed, AWT
     * substitutes a default family, keeping style and size.
     */
    public final static Font FONT_ARIAL_PLAIN_8    = new Font( "Arial Unicode MS", Font.PLAIN, 8 );     
    public final static Font FONT_ARIAL_PLAIN_9    = new Font( "Arial Unicode MS", Font.PLAIN, 9 );     
    public final static Font FONT_ARIAL_PLAIN_10   = new Font( "Arial Unicode MS", Font.PLAIN, 10 );    
    public final static Font FONT_ARIAL_PLAIN_11   = new Font( "Arial Unicode MS", Font.PLAIN, 11 );    
    public final static Font FONT_ARIAL_PLAIN_12   = new Font( "Arial Unicode MS", Font.PLAIN, 12 );
    public final static Font FONT_ARIAL_PLAIN_14   = new Font( "Arial Unicode MS", Font.PLAIN, 14 );
    public final static Font FONT_ARIAL_PLAIN_16   = new Font( "Arial Unicode MS", Font.PLAIN, 16 );
    public final static Font FONT_ARIAL_BOLD_8     = new Font( "Arial Unicode MS", Font.BOLD, 8 );
    public final static Font FONT_ARIAL_BOLD_9     = new Font( "Arial Unicode MS", Font.BOLD, 9 );
    public final static Font FONT_ARIAL_BOLD_10    = new Font( "Arial Unicode MS", Font.BOLD, 10 );
    public final static Font FONT_ARIAL_BOLD_11    = new Font( "Arial Unicode MS", Font.BOLD, 11 );
    public final static Font FONT_ARIAL_BOLD_12    = new Font( "Arial Unicode MS", Font.BOLD, 12 );
    public final static Font FONT_ARIAL_BOLD_14    = new Font( "Arial Unicode MS", Font.BOLD, 14 );
    public final static Font FONT_ARIAL_BOLD_16    = new Font( "Arial Unicode MS", Font.BOLD, 16 );
    public final static Font FONT_ARIAL_BOLD_18    = new Font( "Arial Unicode MS", Font.BOLD, 18 );
    public final static Font FONT_ARIAL_BOLD_20    = new Font( "Arial Unicode MS", Font.BOLD, 20 );
    public final static Font FONT_ARIAL_BOLD_24    = new Font( "Arial Unicode MS", Font.BOLD, 24 );
    /**
     * This name has no size suffix; it is bold at 36 points, the largest here.
     */
    public final static Font FONT_ARIAL_BOLD	   = new Font( "Arial Unicode MS", Font.BOLD, 36 );
	
    // Format
    public final static DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
    /**
     * HH is the 24-hour clock, so 2:05:09 pm gives "14:05:09"; each DateFormat is one shared
     * mutable instance, so concurrent callers must synchronize on it or use their own copy.
     */
    public final static DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
    public final static DateFormat DATEFORMATyyyy = new SimpleDateFormat("yyyy");
    /**
     * June 2024 gives "062024", with no separator.
     */
    public final static DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
    public final static DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Day precedes month: 15 June 2024 gives "20241506", while yyyyMMdd gives "20240615"; the
     * yyyyddMM time patterns below keep this order.
     */
    public final static DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
    /**
     * Slash forms come in pairs, month-first then day-first: "06/15/2024" and "15/06/2024".
     */
    public final static DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
    public final static DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
    public final static DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    public final static DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    public final static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    public final static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public final static DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
    public final static DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
    /**
     * 15 June 2024 at 14:05:09 gives "20240615140509".
     */
    public final static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
    public final static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
    
}
