/*
 * True when the parent's wrapped action has this file token equal to value; XOR with neg flips
 * that, so neg=true passes on a mismatch.
 */
package jbiu.io.uploaders.actions.condition;

public class FileTokenValueCondition extends Condition {

	private String token,value;
	
	public FileTokenValueCondition(String token, String val, boolean neg) {
		super(neg);
		this.token=token;
		this.value=val;
	}

	@Override
	public boolean meetsCondition() {
		return this.parentAction.getAction().getUlInfo().getFileToken(token).equals(value)^neg;
	}

}
