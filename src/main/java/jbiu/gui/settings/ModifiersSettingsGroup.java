/*
 * Settings group that hosts the link template editor under the name "Modifiers", using the
 * application's resource manager.
 */
package jbiu.gui.settings;

import gui.layout.percent2.APConstraint;
import gui.layout.percent2.AnchorPercentLayout;
import gui.resource.ResourceManager;
import gui.settings.dialog.group.SettingsComponentGroup;

import jbiu.init.JBIU;

public class ModifiersSettingsGroup extends SettingsComponentGroup
{
	private static final long	serialVersionUID	= -7227775716827739840L;

	public ModifiersSettingsGroup()
	{
		super("Modifiers", JBIU.rm());
	}

	@Override
	protected void createSettingsComponents(ResourceManager rm)
	{
		setLayout(new AnchorPercentLayout());
		
		// The height of 72 matches the editor's layout: 48 for its field grid plus 24 for the
		// combo box row.
		addSettingsComponent(new ModifiersSettingsComponent(), APConstraint.constraint().left(20).height(72).right(20));
	}
}
