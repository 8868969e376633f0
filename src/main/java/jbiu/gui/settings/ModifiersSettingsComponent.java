/*
 * Edits the list of link templates stored under the "modifiers" setting, each made of a
 * description and an expression. Two text fields feed the add button, which appends a template to
 * the combo box model and clears both fields; the remove button drops the selected entry. A
 * context menu on the expression field inserts link tokens at the caret. On save each template
 * becomes one string with its two parts joined by '#', and on load those strings are split back
 * into templates in the same order.
 */
package jbiu.gui.settings;

import gui.layout.percent2.APConstraint;
import gui.layout.percent2.AnchorPercentLayout;
import gui.settings.dialog.component.SingleSettingsComponent;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import jbiu.init.JBIU;
import jbiu.model.template.LinkTemplate;

import settings.Settings;

/**
 * {@link SingleSettingsComponent} to set the modifiers
 */
public class ModifiersSettingsComponent extends SingleSettingsComponent
{
    private JPanel panel;
    private JComboBox<LinkTemplate> cbMod = new JComboBox<>();

    /**
     * The cast holds because a JComboBox created with no arguments uses a DefaultComboBoxModel;
     * all list edits go through this model.
     */
    private DefaultComboBoxModel<LinkTemplate> cbModel = (DefaultComboBoxModel<LinkTemplate>) cbMod.getModel();

    private JButton bAdd = new JButton("+");
    private JButton bRemove = new JButton("-");

    private JTextField txtNewVal = new JTextField();
    private JTextField txtNewDisp = new JTextField();

    public ModifiersSettingsComponent()
    {
        super("modifiers");

        // Both press and release are checked because which of them counts as the popup trigger
        // differs between platforms.
        txtNewVal.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                showPopup(e);
            }
        });

        bAdd.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The text is taken as typed, so empty fields still produce an entry.
                cbModel.addElement(new LinkTemplate(txtNewDisp.getText(), txtNewVal.getText()));
                txtNewDisp.setText("");
                txtNewVal.setText("");
            }
        });

        bRemove.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                int index = cbMod.getSelectedIndex();

                // nothing selected
                if (index < 0)
                    return;

                cbModel.removeElementAt(index);
            }
        });

        panel = new JPanel();
        panel.setLayout(new AnchorPercentLayout());

        JPanel p = new JPanel(new GridLayout(2, 2));
        p.add(new JLabel("Description"));
        p.add(new JLabel("Expression"));

        p.add(txtNewDisp);
        p.add(txtNewVal);

        // The field grid spans 48 units, two rows of 24; the fields and the combo box stop 60
        // units from the right edge, the column the two 60-wide buttons fill, add above remove.
        panel.add(p, APConstraint.constraint().left(0).top(0).right(60).height(48));
        panel.add(cbMod, APConstraint.constraint().left(0).bottom(0).height(24).right(60));
        panel.add(bAdd, APConstraint.constraint().right(0).bottom(24).height(24).width(60));
        panel.add(bRemove, APConstraint.constraint().right(0).bottom(0).height(24).width(60));
    }

    /**
     * Splits the current text at the caret and puts the token between the halves: for text "ab"
     * with the caret at 1, inserting "$LINK$" gives "a$LINK$b". An empty field simply receives the
     * token.
     */
    private void insert(String insert)
    {
        String s = txtNewVal.getText();
        int i = txtNewVal.getCaretPosition();

        if (s.isEmpty())
            txtNewVal.setText(insert);
        else
            txtNewVal.setText(s.substring(0, i) + insert + s.substring(i));
    }

    /**
     * A new menu with localized labels is built on each trigger and shown where the mouse event
     * occurred.
     */
    private void showPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            JPopupMenu pm = new JPopupMenu();
            JMenuItem mInsertLinkToken = new JMenuItem(JBIU.rm().getLocalizedString("settingLinkToken"));
            JMenuItem mInsertViewLinkToken = new JMenuItem(JBIU.rm().getLocalizedString("settingViewLinkToken"));

            mInsertLinkToken.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    insert("$LINK$");
                }
            });

            mInsertViewLinkToken.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    insert("$VIEWLINK$");
                }
            });

            pm.add(mInsertLinkToken);
            pm.add(mInsertViewLinkToken);

            pm.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    @Override
    public void saveSettings(Settings s)
    {
        // The array has one slot per model entry, in model order; for example a template with
        // parts "Forum" and "$LINK$" is stored as "Forum#$LINK$".
        String[] modifiers = new String[cbModel.getSize()];

        for (int i = 0; i < cbModel.getSize(); i++)
        {
            LinkTemplate m = cbModel.getElementAt(i);

            modifiers[i] = m.getValue1() + "#" + m.getValue2();
        }

        s.set(settingsName, modifiers);
    }

    @Override
    public void loadSettings(Settings s)
    {
        String[] modifiers = s.getStringArray(settingsName);

        // Entries are appended to the model in stored order, and "Forum#$LINK$" gives back the
        // parts "Forum" and "$LINK$".
        for (String m : modifiers)
        {
            // split at the first '#' alone, so an empty expression still yields two parts and a
            // '#' in the expression stays part of it
            String[] t = m.split("#", 2);

            // Each stored entry must contain a '#', or t[1] does not exist.
            cbModel.addElement(new LinkTemplate(t[0], t[1]));
        }
    }

    @Override
    public Component getComponent()
    {
        // Returns the panel assembled in the constructor, which holds every control of this
        // component.
        return panel;
    }
}
