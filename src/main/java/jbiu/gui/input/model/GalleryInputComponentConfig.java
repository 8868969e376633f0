/*
 * Configures the gallery chooser: it keeps the uploader config for the component it builds and
 * holds two special options, one for no gallery and one for a new gallery, each with a localized
 * label. Each option can be created once, and its getter returns null until then.
 */
package jbiu.gui.input.model;

import jbiu.gui.GUIUploaderConfig;
import jbiu.gui.gallery.NewGalleryOption;
import jbiu.gui.gallery.NoGalleryOption;
import jbiu.gui.input.GalleryInputComponent;
import jbiu.gui.input.IInputComponent;
import jbiu.init.JBIU;

public class GalleryInputComponentConfig extends InputComponentConfig
{
    private NoGalleryOption noGalleryOption;
    private NewGalleryOption newGalleryOption;
    private GUIUploaderConfig cfg;

    public GalleryInputComponentConfig(GUIUploaderConfig cfg, String description)
    {
        // No token name is passed, so getTokenName returns null for this config.
        super(null, description);
        this.cfg = cfg;
    }

    public NewGalleryOption getNewGalleryOption()
    {
        return newGalleryOption;
    }

    public NoGalleryOption getNoGalleryOption()
    {
        return noGalleryOption;
    }

    public NoGalleryOption createNoGalleryOption()
    {
        if (noGalleryOption == null)
        {
            noGalleryOption = new NoGalleryOption(JBIU.rm().getLocalizedString("noGallery"));
            return (noGalleryOption);
        }

        // A second call lands here, so callers must create each option at most once and use the
        // getter afterwards.
        throw new IllegalStateException();
    }

    public NewGalleryOption createNewGalleryOption()
    {
        if (newGalleryOption == null)
        {
            newGalleryOption = new NewGalleryOption(JBIU.rm().getLocalizedString("newGallery"));
            return (newGalleryOption);
        }

        throw new IllegalStateException();
    }

    @Override
    public IInputComponent createInputComponent()
    {
        // The component is built from the uploader config, not from this object.
        return new GalleryInputComponent(cfg);
    }

    @Override
    public IInputComponent createAssociatedInputComponent()
    {
        // Galleries have no associated component, so callers get null.
        return null;
    }
}
