/*
 * Makes sure a directory path exists, returning false for null or a failed mkdirs.
 */
package unnamed;

import java.io.File;

public class DirectoryUtil
{
	public static boolean createDirectory( String path )
	{
		boolean rtn = false;
		if ( path != null )
		{
			File file = new File( path );
			// An existing path counts as success even if it is a plain file.
			if ( file.exists() )
			{
				rtn = true;
			}
			else
			{
				rtn = file.mkdirs();
			}
		}
		return rtn;
	}
}
