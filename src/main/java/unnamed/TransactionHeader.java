/*
 * Writes and reads two mandatory ranged integers, smlcCode in 0..63 followed by transactionId in
 * 0..262143. decode clears both and reads them in that order, while encode writes them in the same
 * order and throws ConstraintException for a null field.
 */
package unnamed;

import java.io.IOException;

final public class TransactionHeader extends Asn1Type
{
 
  public Asn1Integer smlcCode;
  public Asn1Integer transactionId;
   

    
  private void clear()
  {
    smlcCode = null;
    transactionId = null;
    
  
  }

  @Override
  public final void decode(BitReader reader) throws DecodeException, IOException
  {

    clear();
    smlcCode = new Asn1Integer();
    smlcCode.decodeRange(reader, 0L, 63L);
    transactionId = new Asn1Integer();
    transactionId.decodeRange(reader, 0L, 262143L);
    
  }

  @Override
  public final void encode(BitWriter writer) throws DecodeException, IOException
  {
   
    
    if (smlcCode != null)
    {
    smlcCode.encodeRange(writer, 0L, 63L);
    

    }
    else
      throw new ConstraintException("smlc_code");
    if (transactionId != null)
    {
    transactionId.encodeRange(writer, 0L, 262143L);
    
        
    }
    else
      throw new ConstraintException("transaction_ID");
   
  }

}
