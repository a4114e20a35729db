package data;

/**
 * A file as folder, name and extension: DIR ends with the separator, NAME has no extension.
 */
public class StructFile {
	public String DIR = "";
	public String NAME = "";
	public String EXTN = "";
}
