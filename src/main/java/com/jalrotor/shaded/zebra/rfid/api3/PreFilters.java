/*
 * Keeps a client-side list of pre-filters for one reader handle in step with what the reader
 * accepts through API3Wrapper. Callers fill PreFilter objects, and each add converts them with
 * buildParams into SelectFilter records and sends them with the handle. A filter is recorded only
 * after the wrapper reports success. delete and deleteAll remove filters on the reader first and
 * then update the list, while reset discards the list and hands it to
 * API3Wrapper.GetPreFilterList.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import com.jalrotor.shaded.zebra.ASCII_SDK.ASCIIUtil;

import java.util.ArrayList;

public class PreFilters
{
  /**
   * Holds the filters the reader accepted, in the order they were added or reloaded; getPreFilter
   * and length read from it.
   */
  private ArrayList<PreFilter> filters = new ArrayList();
  /**
   * Reader handle passed to every API3Wrapper and ResultChecker call here; it is package-private,
   * so code in this package sets it.
   */
  int handle;

  /**
   * Copies a PreFilter's settings into the parameter object sent by the add calls. Only
   * FILTER_ACTION_STATE_AWARE fills the target and state-aware action, and only FILTER_ACTION.stateUnaware
   * fills the state-unaware action. Any other action leaves both unset.
   */
  private SelectFilter buildParams(PreFilter filter)
  {
    SelectFilter params = new SelectFilter();
    params.matchFilter = new a0();
    params.matchFilter.a = new TargetAction();
    params.memoryBank = filter.getMemoryBank();
    params.bitLength = (short)filter.getBitOffset();
    params.action = filter.getFilterAction();
    if (filter.getFilterAction() == FILTER_ACTION.FILTER_ACTION_STATE_AWARE)
    {
      params.matchFilter.a.stateAwareAction = filter.StateAwareAction.getStateAwareAction();
      params.matchFilter.a.target = filter.StateAwareAction.getTarget();
    }
    else if (filter.getFilterAction() == FILTER_ACTION.stateUnaware)
    {
      params.matchFilter.b = filter.StateUnawareAction.getStateUnawareAction();
    }
    params.truncateAction = filter.getTruncateAction();
    params.bitPointer = (short)filter.getTagPatternBitCount();
    // The mask is a fresh copy of the tag pattern, so later edits to the caller's array do not
    // change params already built; a 2-byte pattern gives a 2-byte mask.
    params.mask = new byte[filter.getTagPattern().length];
    for (int i = 0; i < filter.getTagPattern().length; i++)
      params.mask[i] = filter.getTagPattern()[i];
    return params;
  }

  /**
   * Empties the recorded list and passes the same list object to GetPreFilterList, so the list
   * holds whatever that call places in it.
   */
  void reset()
  {
    this.filters.clear();
    API3Wrapper.GetPreFilterList(this.filters);
  }

  public void add(PreFilter filter)
    throws InvalidUsageException, OperationFailureException
  {
    // Both checks run before anything is sent, so a rejected filter leaves both the reader and the
    // list unchanged.
    if (filter.getTagPattern() == null)
      throw new InvalidUsageException("Add - TagMask", "ERROR_PARAMETER_NULL");
    if (filter.getTagPatternBitCount() == 0)
      throw new InvalidUsageException("Add - TagMaskLength is zero ", "ERROR_PARAM_LENGTH_ZERO");
    SelectFilter params = buildParams(filter);
    // One-element array used as an out parameter; whatever AddPreFilter leaves in slot 0 becomes
    // the filter's filterIndex.
    int[] filterIndex = new int[1];
    filterIndex[0] = 0;
    RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.AddPreFilter(this.handle, filter.getAntennaID(), params, filterIndex));
    if (RFIDResults.RFID_API_SUCCESS != result)
    {
      // If throwOnError returns instead of throwing, throw null raises a NullPointerException, so
      // a failed add never reaches the recording below.
      ResultChecker.throwOnError(this.handle, "AddPreFilter", result, true);
      throw null;
    }
    filter.filterIndex = filterIndex[0];
    this.filters.add(filter);
  }

  public void add(PreFilter[] preFilters, Antennas.SingulationControl singulationControl)
    throws InvalidUsageException, OperationFailureException
  {
    if(preFilters == null) throw new InvalidUsageException("Add - PreFilter[]", "ERROR_PARAMETER_NULL");
    // At most four filters; an array of five throws here before any filter is checked or sent.
    if(preFilters.length > 4) throw new InvalidUsageException("Add - Exceeded maximum number of filters", "RFID_FILTER_MAX_FILTERS_EXCEEDED");
    SelectFilter[] params  = new SelectFilter[preFilters.length];
    int i = 0;
    int j = 0;
    int k = preFilters.length;
    int m = 0;
    // Each pass validates and converts one filter, with j always equal to m. Only when m reaches
    // the array length is the whole batch sent, so a bad filter at any position throws before the
    // reader or the list is touched.
    while (true)
    {
      if (m >= k)
      {
        // The list is emptied before the wrapper call, so after a failed batch it stays empty.
        // After success it holds exactly this batch, and an empty array leaves it empty.
        this.filters.clear();
        RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.AddPreFilters(this.handle, params, singulationControl));
        if (RFIDResults.RFID_API_SUCCESS != result) {
          ResultChecker.throwOnError(this.handle, "AddPreFilter", result, true);
          throw null;
        }
        int n = preFilters.length;
        for (int i2 = 0; i2 < n; i2++) {
          PreFilter filter = preFilters[i2];
          // Indices are assigned in array order starting at 0, so a batch of three filters gets 0,
          // 1 and 2.
          filter.filterIndex = i;
          this.filters.add(filter);
          i++;
        }
        return;
      }
      PreFilter filter = preFilters[m];
      if (filter.getTagPattern() == null)
        throw new InvalidUsageException("Add - TagMask", "ERROR_PARAMETER_NULL");
      if (filter.getTagPatternBitCount() == 0)
        throw new InvalidUsageException("Add - TagMaskLength is zero ", "ERROR_PARAM_LENGTH_ZERO");
      params[j] = buildParams(filter);
      m++;
      j++;
    }
  }

  /**
   * A null filter sends antenna 0 and index 0. RFID_FILTER_NO_FILTER counts as success. Before
   * removal, the index of every recorded filter after the deleted one is lowered by one.
   * Removal uses equality, and PreFilter does not override equals.
   */
  public void delete(PreFilter filter)
    throws InvalidUsageException, OperationFailureException
  {
    RFIDResults result = RFIDResults.GetRfidStatusValue(filter == null
        ? API3Wrapper.DeletePreFilter(this.handle, (short)0, 0)
        : API3Wrapper.DeletePreFilter(this.handle, filter.getAntennaID(), filter.getFilterIndex()));
    if ((RFIDResults.RFID_API_SUCCESS != result) && (RFIDResults.RFID_FILTER_NO_FILTER != result))
    {
      ResultChecker.throwOnError(this.handle, "DeletePreFilter", result, true);
      throw null;
    }
    // The loop runs before remove, so positions after pos still point at the later filters. For
    // example, with indices 0, 1 and 2, deleting the first leaves 0 and 1.
    int pos = this.filters.indexOf(filter);
    for (int i = pos + 1; i < this.filters.size(); i++)
      getPreFilter(i).filterIndex -= 1;
    this.filters.remove(filter);
  }

  public void deleteAll()
    throws InvalidUsageException, OperationFailureException
  {
    // This result is already an RFIDResults and is not converted. A reader with no filters reports
    // RFID_FILTER_NO_FILTER, which is accepted, so the list is still cleared.
    RFIDResults result = API3Wrapper.DeleteAllPreFilters(this.handle);
    if ((RFIDResults.RFID_API_SUCCESS != result) && (RFIDResults.RFID_FILTER_NO_FILTER != result))
    {
      ResultChecker.throwOnError(this.handle, "DeletePreFilter", result, true);
      throw null;
    }
    this.filters.clear();
  }

  public PreFilter getPreFilter(int index)
    throws InvalidUsageException
  {
    // Valid indices run from 0 to length() - 1; with two filters, index 2 throws.
    if ((index < 0) || (index >= this.filters.size()))
      throw new InvalidUsageException("PreFilters[] : ", "ERROR_INDEXOUTOFRANGE");
    return this.filters.get(index);
  }

  public int length()
  {
    return this.filters.size();
  }

  /**
   * Inner, non-static class, so an instance is made through an existing PreFilters object.
   * Defaults leave the pattern null and the bit count zero, both of which add rejects until set.
   * FILTER_ACTION_DEFAULT makes buildParams fill neither action.
   */
  public class PreFilter
  {
    private short antennaID = 0;
    public PreFilters.StateAwareActionParams StateAwareAction = new PreFilters.StateAwareActionParams();
    public StateUnawareAction StateUnawareAction = new StateUnawareAction();
    private int bitOffset = 0;
    private byte[] tagPattern = null;
    private int tagPatternBitCount = 0;
    private MEMORY_BANK memoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    /**
     * add overwrites this and delete lowers it by one; delete sends it to the reader, so changing
     * it through setFilterIndex changes which filter is removed.
     */
    int filterIndex = 0;
    private FILTER_ACTION filterAction = FILTER_ACTION.FILTER_ACTION_DEFAULT;
    private TRUNCATE_ACTION truncateAction = TRUNCATE_ACTION.TRUNCATE_ACTION_UNSPECIFIED;

    public PreFilter()
    {
    }

    public short getAntennaID()
    {
      return this.antennaID;
    }

    public int getBitOffset()
    {
      return this.bitOffset;
    }

    public FILTER_ACTION getFilterAction()
    {
      return this.filterAction;
    }

    public int getFilterIndex()
    {
      return this.filterIndex;
    }

    public MEMORY_BANK getMemoryBank()
    {
      return this.memoryBank;
    }

    public String getStringTagPattern()
    {
      // Formats the stored bytes through ASCIIUtil using the same format arguments that the String
      // setter parses with.
      return ASCIIUtil.ConvertArrayToString(this.tagPattern, "byteArrayTwoNibble", "HEX").toString();
    }

    public byte[] getTagPattern()
    {
      return this.tagPattern;
    }

    public int getTagPatternBitCount()
    {
      return this.tagPatternBitCount;
    }

    public TRUNCATE_ACTION getTruncateAction()
    {
      return this.truncateAction;
    }

    public void setAntennaID(short antennaID)
    {
      this.antennaID = antennaID;
    }

    public void setBitOffset(int bitOffset)
    {
      this.bitOffset = bitOffset;
    }

    public void setFilterAction(FILTER_ACTION filterAction)
    {
      this.filterAction = filterAction;
    }

    public void setFilterIndex(int filterIndex)
    {
      this.filterIndex = filterIndex;
    }

    public void setMemoryBank(MEMORY_BANK memoryBank)
    {
      this.memoryBank = memoryBank;
    }

    public void setTagPattern(String tagPattern)
    {
      // Does not touch tagPatternBitCount, which must still be set separately before add.
      this.tagPattern = ((byte[])ASCIIUtil.ParseArrayFromString(tagPattern, "byteArrayTwoNibble", "HEX"));
    }

    public void setTagPattern(byte[] tagPattern)
    {
      // Keeps the caller's array reference; buildParams copies it only when add is called.
      this.tagPattern = tagPattern;
    }

    public void setTagPatternBitCount(int tagPatternBitCount)
    {
      this.tagPatternBitCount = tagPatternBitCount;
    }

    public void setTruncateAction(TRUNCATE_ACTION truncateAction)
    {
      this.truncateAction = truncateAction;
    }
  }

  /**
   * Holds the target and state-aware action that buildParams reads when the filter action is
   * FILTER_ACTION_STATE_AWARE. The constructor is package-private, so instances come from inside
   * the package, such as PreFilter's field.
   */
  public class StateAwareActionParams
  {
    private STATE_AWARE_ACTION stateAwareAction = STATE_AWARE_ACTION.STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL;
    private TARGET target = TARGET.TARGET_INVENTORIED_STATE_S0;

    StateAwareActionParams()
    {
    }

    public STATE_AWARE_ACTION getStateAwareAction()
    {
      return this.stateAwareAction;
    }

    public TARGET getTarget()
    {
      return this.target;
    }

    public void setStateAwareAction(STATE_AWARE_ACTION stateAwareAction)
    {
      this.stateAwareAction = stateAwareAction;
    }

    public void setTarget(TARGET target)
    {
      this.target = target;
    }
  }
}
