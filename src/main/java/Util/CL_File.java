/*
 * Reads a text file into a list with one entry per line, kept in file order, with line terminators
 * dropped.
 */
package Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CL_File
{
	// -----------------------------------------------------------------------------------------------
	public static ArrayList<String> readListFromFile(File file)
	{
		ArrayList<String>	arlList	= new ArrayList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(file)))
		{
			String	sLine;
			while ((sLine = br.readLine()) != null)	arlList.add(sLine);
		}
		catch (IOException e)
		{
			// On a missing or unreadable file the error is printed and the lines read so far are
			// returned, so callers get an empty or partial list instead of an exception.
			e.printStackTrace();
		}
		return arlList;
	}
}
