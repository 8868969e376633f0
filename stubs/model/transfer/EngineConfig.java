// Stand-in for the outside library's transfer engine configuration base.
package model.transfer;

public abstract class EngineConfig {
}
