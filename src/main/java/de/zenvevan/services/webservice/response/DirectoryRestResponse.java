/*
 * Wraps the parsed nodes list, and each getDirectoryFolder call builds a new DirectoryFolder from
 * the current nodes.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.directory.DirectoryContent;
import de.zenvevan.data.directory.DirectoryFolder;

import java.util.ArrayList;

public class DirectoryRestResponse extends BaseRestResponse {
	
	private ArrayList<DirectoryContent> nodes;

	public DirectoryFolder getDirectoryFolder(){
		return new DirectoryFolder(nodes);
	}

	public void setNodes(ArrayList<DirectoryContent> nodes) {
		this.nodes = nodes;
	}
}
