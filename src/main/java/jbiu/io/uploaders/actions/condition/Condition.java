/*
 * Base for a test that decides whether a ConditionalAction runs its wrapped action; subclasses
 * implement meetsCondition and use neg to invert the result.
 */
package jbiu.io.uploaders.actions.condition;

public abstract class Condition implements Cloneable{

	protected boolean neg;
	/**
	 * Set by the owning action through setParentAction; subclasses read the wrapped action's state
	 * through it, so it must be set before meetsCondition is called.
	 */
	protected ConditionalAction parentAction;
	

	public Condition(boolean neg) {
		this.neg = neg;
		
	}
	
	public void setParentAction(ConditionalAction action){
		this.parentAction=action;
	}
	
	public abstract boolean meetsCondition();
	
	/**
	 * Shallow copy: parentAction still points to the old owner until ConditionalAction.clone
	 * rebinds it.
	 */
	@Override
	protected Condition clone() {
		Condition copy;
		try {
			copy = (Condition) super.clone();
		} catch (CloneNotSupportedException e) {
			// Should never happen, since we are Cloneable
			throw new RuntimeException(e);
		}
		
		copy.neg = this.neg;
		copy.parentAction = this.parentAction;
		return copy;
	}
	
}
