/**
 * Holds sizes derived once from a Paddle at construction, plus the direction mask for a slot;
 * later changes to the paddle are not reflected.
 */
final class Metrics 
{
  private int size;
  private int padding;
  private int directionMask;
  private Paddle owner;
  
  Metrics(Paddle owner, int slot, int unused)
  {
    this.owner = owner;
    int scale = owner.getSize();
    int sizeFactor = 2;
    int sizeDenominator = 3;
    // Integer two thirds, truncated: a size of 20 gives 40 / 3 = 13.
    size = scale * sizeFactor / sizeDenominator;
    int paddingPercentage = 30;
    int paddingBase = 50;
    int paddingDivisor = 100;
    int paddingScale = owner.getSize();
    // Thirty percent rounded to nearest by adding 50 before dividing: 20 gives 650 / 100 = 6, and
    // 25 gives 800 / 100 = 8.
    int paddingRaw = (paddingScale * paddingPercentage + paddingBase) / paddingDivisor;
    padding = paddingRaw;
    // slot must be a valid index into Bouncer.directions.
    this.directionMask = Bouncer.directions[slot];
  }
  
  final int getSize()
  {
    return size;
  }
  
  final int getPadding()
  {
    return padding;
  }
  
  final Paddle getOwner()
  {
    return owner;
  }
  
  final int getDirectionMask()
  {
    return directionMask;
  }
}
