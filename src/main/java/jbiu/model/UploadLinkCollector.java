/*
 * Collects the links of finished uploads and renders them through a link template, with $VIEWLINK$
 * bound to each entry's first link.
 */
package jbiu.model;

import java.util.ArrayList;
import java.util.List;

import jbiu.model.template.LinkTemplate;
import jbiu.model.template.LinkTemplateToken;

import model.transfer.linkcollector.ILinkCollectorEntry;
import model.transfer.linkcollector.LinkCollector;

public class UploadLinkCollector extends LinkCollector {

	public List<String> getLinks(int index, LinkTemplate tmpl) {
		List<String>list = new ArrayList<String>();
		
		for (ILinkCollectorEntry e:entries){
			list.add(tmpl.apply(e.getLink(index), getLinkTemplateTokens(e)));
		}
		
		return list;
	}
	
	/**
	 * Walks the entries once, so linkIndices must be ascending; with {2,0} only the third entry is
	 * taken, and a repeated index is taken once.
	 */
	public List<String> getLinks(int[] linkIndices,int typeIndex ,LinkTemplate tmpl){
		List<String>list = new ArrayList<String>();
		int i = 0;
		int j = 0;
		for (ILinkCollectorEntry e:entries){
			if (j < linkIndices.length && i==linkIndices[j]){
				list.add(tmpl.apply(e.getLink(typeIndex), getLinkTemplateTokens(e)));
				j++;
			}
			i++;
		}
		
		return list;
	}
	
	protected List<LinkTemplateToken> getLinkTemplateTokens(ILinkCollectorEntry entry){
		ArrayList<LinkTemplateToken> list = new ArrayList<LinkTemplateToken>();
		// Link 0 is the view link, whichever link type is being rendered.
		list.add(new LinkTemplateToken("$VIEWLINK$", entry.getLink(0)));
		return list;
	}
}
