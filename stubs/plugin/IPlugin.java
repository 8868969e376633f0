// Stand-in for the outside library's plug-in marker interface.
package plugin;

public interface IPlugin {
}
