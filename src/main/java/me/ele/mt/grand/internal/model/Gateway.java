package me.ele.mt.grand.internal.model;

public final class Gateway {
  private Gateway() {}
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface BusinessRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The name.
     */
    java.lang.String getName();
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
        getNameBytes();

    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @return The version.
     */
    java.lang.String getVersion();
    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @return The bytes for version.
     */
    com.google.protobuf.ByteString
        getVersionBytes();
  }
  /**
   * <pre>
   * GrandServer返回给客户端的对应业务信息
   * </pre>
   */
  public  static final class BusinessResp extends
      com.google.protobuf.GeneratedMessageLite<
          BusinessResp, BusinessResp.Builder> implements
      BusinessRespOrBuilder {
    private BusinessResp() {
      name_ = "";
      version_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private java.lang.String name_;
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @param value The name to set.
     */
    private void setName(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      name_ = value;
    }
    /**
     * <pre>
     *业务名
     * </pre>
     */
    private void clearName() {
      
      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
      
    }

    public static final int VERSION_FIELD_NUMBER = 2;
    private java.lang.String version_;
    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @return The version.
     */
    @java.lang.Override
    public java.lang.String getVersion() {
      return version_;
    }
    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @return The bytes for version.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(version_);
    }
    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @param value The version to set.
     */
    private void setVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      version_ = value;
    }
    /**
     * <pre>
     *业务版本
     * </pre>
     */
    private void clearVersion() {
      
      version_ = getDefaultInstance().getVersion();
    }
    /**
     * <pre>
     *业务版本
     * </pre>
     *
     * @param value The bytes for version to set.
     */
    private void setVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      version_ = value.toStringUtf8();
      
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!name_.isEmpty()) {
        output.writeString(1, getName());
      }
      if (!version_.isEmpty()) {
        output.writeString(2, getVersion());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      if (!version_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getVersion());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.BusinessResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * GrandServer返回给客户端的对应业务信息
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.BusinessResp, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.BusinessRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return The name.
       */
      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return The bytes for name.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public Builder setName(
          java.lang.String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *业务版本
       * </pre>
       *
       * @return The version.
       */
      @java.lang.Override
      public java.lang.String getVersion() {
        return instance.getVersion();
      }
      /**
       * <pre>
       *业务版本
       * </pre>
       *
       * @return The bytes for version.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getVersionBytes() {
        return instance.getVersionBytes();
      }
      /**
       * <pre>
       *业务版本
       * </pre>
       *
       * @param value The version to set.
       * @return This builder for chaining.
       */
      public Builder setVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      /**
       * <pre>
       *业务版本
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearVersion() {
        copyOnWrite();
        instance.clearVersion();
        return this;
      }
      /**
       * <pre>
       *业务版本
       * </pre>
       *
       * @param value The bytes for version to set.
       * @return This builder for chaining.
       */
      public Builder setVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setVersionBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.BusinessResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.BusinessResp other =
              (me.ele.mt.grand.internal.model.Gateway.BusinessResp) arg1;
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          version_ = visitor.visitString(!version_.isEmpty(), version_,
              !other.version_.isEmpty(), other.version_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();
                  name_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();
                  version_ = s;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.BusinessResp> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.BusinessResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.BusinessResp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.BusinessResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BusinessResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.BusinessResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BusinessResp> PARSER;

    public static com.google.protobuf.Parser<BusinessResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GatewayReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The protocolVersion.
     */
    java.lang.String getProtocolVersion();
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The bytes for protocolVersion.
     */
    com.google.protobuf.ByteString
        getProtocolVersionBytes();

    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @return The sdkVersion.
     */
    java.lang.String getSdkVersion();
    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @return The bytes for sdkVersion.
     */
    com.google.protobuf.ByteString
        getSdkVersionBytes();

    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @return The seq.
     */
    int getSeq();

    /**
     * <pre>
     *应用信息
     * </pre>
     *
     * @return Whether the app field is set.
     */
    boolean hasApp();
    /**
     * <pre>
     *应用信息
     * </pre>
     *
     * @return The app.
     */
    me.ele.mt.grand.internal.model.Gateway.App getApp();

    /**
     * <pre>
     *设备信息
     * </pre>
     *
     * @return Whether the device field is set.
     */
    boolean hasDevice();
    /**
     * <pre>
     *设备信息
     * </pre>
     *
     * @return The device.
     */
    me.ele.mt.grand.internal.model.Gateway.DeviceInfo getDevice();

    /**
     * <pre>
     *业务信息
     * </pre>
     */
    java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessReq> 
        getBusinessList();
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    me.ele.mt.grand.internal.model.Gateway.BusinessReq getBusiness(int index);
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    int getBusinessCount();
  }
  /**
   * <pre>
   * 客户端向GrandServer汇报自己的业务信息等
   * </pre>
   */
  public  static final class GatewayReq extends
      com.google.protobuf.GeneratedMessageLite<
          GatewayReq, GatewayReq.Builder> implements
      GatewayReqOrBuilder {
    private GatewayReq() {
      protocolVersion_ = "";
      sdkVersion_ = "";
      business_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int PROTOCOLVERSION_FIELD_NUMBER = 1;
    private java.lang.String protocolVersion_;
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The protocolVersion.
     */
    @java.lang.Override
    public java.lang.String getProtocolVersion() {
      return protocolVersion_;
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The bytes for protocolVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getProtocolVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(protocolVersion_);
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @param value The protocolVersion to set.
     */
    private void setProtocolVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      protocolVersion_ = value;
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     */
    private void clearProtocolVersion() {
      
      protocolVersion_ = getDefaultInstance().getProtocolVersion();
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @param value The bytes for protocolVersion to set.
     */
    private void setProtocolVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      protocolVersion_ = value.toStringUtf8();
      
    }

    public static final int SDKVERSION_FIELD_NUMBER = 2;
    private java.lang.String sdkVersion_;
    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @return The sdkVersion.
     */
    @java.lang.Override
    public java.lang.String getSdkVersion() {
      return sdkVersion_;
    }
    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @return The bytes for sdkVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSdkVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
    }
    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @param value The sdkVersion to set.
     */
    private void setSdkVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      sdkVersion_ = value;
    }
    /**
     * <pre>
     *SDK版本
     * </pre>
     */
    private void clearSdkVersion() {
      
      sdkVersion_ = getDefaultInstance().getSdkVersion();
    }
    /**
     * <pre>
     *SDK版本
     * </pre>
     *
     * @param value The bytes for sdkVersion to set.
     */
    private void setSdkVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      sdkVersion_ = value.toStringUtf8();
      
    }

    public static final int SEQ_FIELD_NUMBER = 3;
    private int seq_;
    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @return The seq.
     */
    @java.lang.Override
    public int getSeq() {
      return seq_;
    }
    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @param value The seq to set.
     */
    private void setSeq(int value) {
      
      seq_ = value;
    }
    /**
     * <pre>
     *请求序列号
     * </pre>
     */
    private void clearSeq() {
      
      seq_ = 0;
    }

    public static final int APP_FIELD_NUMBER = 4;
    private me.ele.mt.grand.internal.model.Gateway.App app_;
    /**
     * <pre>
     *应用信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasApp() {
      return app_ != null;
    }
    /**
     * <pre>
     *应用信息
     * </pre>
     *
     * @return The app.
     */
    @java.lang.Override
    public me.ele.mt.grand.internal.model.Gateway.App getApp() {
      return app_ == null ? me.ele.mt.grand.internal.model.Gateway.App.getDefaultInstance() : app_;
    }
    /**
     * <pre>
     *应用信息
     * </pre>
     */
    private void setApp(me.ele.mt.grand.internal.model.Gateway.App value) {
      if (value == null) { throw new NullPointerException(); }
      app_ = value;
      
      }
    /**
     * <pre>
     *应用信息
     * </pre>
     */
    private void setApp(
        me.ele.mt.grand.internal.model.Gateway.App.Builder builderForValue) {
      app_ = builderForValue.build();
      
    }
    /**
     * <pre>
     *应用信息
     * </pre>
     */
    private void mergeApp(me.ele.mt.grand.internal.model.Gateway.App value) {
      if (app_ != null &&
          app_ != me.ele.mt.grand.internal.model.Gateway.App.getDefaultInstance()) {
        app_ = me.ele.mt.grand.internal.model.Gateway.App.newBuilder(app_).mergeFrom(value).buildPartial();
      } else {
        app_ = value;
      }
      
    }
    /**
     * <pre>
     *应用信息
     * </pre>
     */
    private void clearApp() {  app_ = null;
      
    }

    public static final int DEVICE_FIELD_NUMBER = 5;
    private me.ele.mt.grand.internal.model.Gateway.DeviceInfo device_;
    /**
     * <pre>
     *设备信息
     * </pre>
     */
    @java.lang.Override
    public boolean hasDevice() {
      return device_ != null;
    }
    /**
     * <pre>
     *设备信息
     * </pre>
     *
     * @return The device.
     */
    @java.lang.Override
    public me.ele.mt.grand.internal.model.Gateway.DeviceInfo getDevice() {
      return device_ == null ? me.ele.mt.grand.internal.model.Gateway.DeviceInfo.getDefaultInstance() : device_;
    }
    /**
     * <pre>
     *设备信息
     * </pre>
     */
    private void setDevice(me.ele.mt.grand.internal.model.Gateway.DeviceInfo value) {
      if (value == null) { throw new NullPointerException(); }
      device_ = value;
      
      }
    /**
     * <pre>
     *设备信息
     * </pre>
     */
    private void setDevice(
        me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Builder builderForValue) {
      device_ = builderForValue.build();
      
    }
    /**
     * <pre>
     *设备信息
     * </pre>
     */
    private void mergeDevice(me.ele.mt.grand.internal.model.Gateway.DeviceInfo value) {
      if (device_ != null &&
          device_ != me.ele.mt.grand.internal.model.Gateway.DeviceInfo.getDefaultInstance()) {
        device_ = me.ele.mt.grand.internal.model.Gateway.DeviceInfo.newBuilder(device_).mergeFrom(value).buildPartial();
      } else {
        device_ = value;
      }
      
    }
    /**
     * <pre>
     *设备信息
     * </pre>
     */
    private void clearDevice() {  device_ = null;
      
    }

    public static final int BUSINESS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<me.ele.mt.grand.internal.model.Gateway.BusinessReq> business_;
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    @java.lang.Override
    public java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessReq> getBusinessList() {
      return business_;
    }
    public java.util.List<? extends me.ele.mt.grand.internal.model.Gateway.BusinessReqOrBuilder> 
        getBusinessOrBuilderList() {
      return business_;
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    @java.lang.Override
    public int getBusinessCount() {
      return business_.size();
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    @java.lang.Override
    public me.ele.mt.grand.internal.model.Gateway.BusinessReq getBusiness(int index) {
      return business_.get(index);
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    public me.ele.mt.grand.internal.model.Gateway.BusinessReqOrBuilder getBusinessOrBuilder(
        int index) {
      return business_.get(index);
    }
    private void ensureBusinessIsMutable() {
      if (!business_.isModifiable()) {
        business_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(business_);
       }
    }

    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void setBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.set(index, value);
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void setBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void addBusiness(me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.add(value);
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void addBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.add(index, value);
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void addBusiness(
        me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.add(builderForValue.build());
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void addBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void addAllBusiness(
        java.lang.Iterable<? extends me.ele.mt.grand.internal.model.Gateway.BusinessReq> values) {
      ensureBusinessIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, business_);
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void clearBusiness() {
      business_ = emptyProtobufList();
    }
    /**
     * <pre>
     *业务信息
     * </pre>
     */
    private void removeBusiness(int index) {
      ensureBusinessIsMutable();
      business_.remove(index);
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!protocolVersion_.isEmpty()) {
        output.writeString(1, getProtocolVersion());
      }
      if (!sdkVersion_.isEmpty()) {
        output.writeString(2, getSdkVersion());
      }
      if (seq_ != 0) {
        output.writeInt32(3, seq_);
      }
      if (app_ != null) {
        output.writeMessage(4, getApp());
      }
      if (device_ != null) {
        output.writeMessage(5, getDevice());
      }
      for (int i = 0; i < business_.size(); i++) {
        output.writeMessage(6, business_.get(i));
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!protocolVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getProtocolVersion());
      }
      if (!sdkVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getSdkVersion());
      }
      if (seq_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, seq_);
      }
      if (app_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getApp());
      }
      if (device_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getDevice());
      }
      for (int i = 0; i < business_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, business_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.GatewayReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 客户端向GrandServer汇报自己的业务信息等
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.GatewayReq, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.GatewayReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return The protocolVersion.
       */
      @java.lang.Override
      public java.lang.String getProtocolVersion() {
        return instance.getProtocolVersion();
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return The bytes for protocolVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getProtocolVersionBytes() {
        return instance.getProtocolVersionBytes();
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @param value The protocolVersion to set.
       * @return This builder for chaining.
       */
      public Builder setProtocolVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setProtocolVersion(value);
        return this;
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearProtocolVersion() {
        copyOnWrite();
        instance.clearProtocolVersion();
        return this;
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @param value The bytes for protocolVersion to set.
       * @return This builder for chaining.
       */
      public Builder setProtocolVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProtocolVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *SDK版本
       * </pre>
       *
       * @return The sdkVersion.
       */
      @java.lang.Override
      public java.lang.String getSdkVersion() {
        return instance.getSdkVersion();
      }
      /**
       * <pre>
       *SDK版本
       * </pre>
       *
       * @return The bytes for sdkVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSdkVersionBytes() {
        return instance.getSdkVersionBytes();
      }
      /**
       * <pre>
       *SDK版本
       * </pre>
       *
       * @param value The sdkVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSdkVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setSdkVersion(value);
        return this;
      }
      /**
       * <pre>
       *SDK版本
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearSdkVersion() {
        copyOnWrite();
        instance.clearSdkVersion();
        return this;
      }
      /**
       * <pre>
       *SDK版本
       * </pre>
       *
       * @param value The bytes for sdkVersion to set.
       * @return This builder for chaining.
       */
      public Builder setSdkVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSdkVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @return The seq.
       */
      @java.lang.Override
      public int getSeq() {
        return instance.getSeq();
      }
      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @param value The seq to set.
       * @return This builder for chaining.
       */
      public Builder setSeq(int value) {
        copyOnWrite();
        instance.setSeq(value);
        return this;
      }
      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearSeq() {
        copyOnWrite();
        instance.clearSeq();
        return this;
      }

      /**
       * <pre>
       *应用信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasApp() {
        return instance.hasApp();
      }
      /**
       * <pre>
       *应用信息
       * </pre>
       *
       * @return The app.
       */
      @java.lang.Override
      public me.ele.mt.grand.internal.model.Gateway.App getApp() {
        return instance.getApp();
      }
      /**
       * <pre>
       *应用信息
       * </pre>
       */
      public Builder setApp(me.ele.mt.grand.internal.model.Gateway.App value) {
        copyOnWrite();
        instance.setApp(value);
        return this;
        }
      /**
       * <pre>
       *应用信息
       * </pre>
       */
      public Builder setApp(
          me.ele.mt.grand.internal.model.Gateway.App.Builder builderForValue) {
        copyOnWrite();
        instance.setApp(builderForValue);
        return this;
      }
      /**
       * <pre>
       *应用信息
       * </pre>
       */
      public Builder mergeApp(me.ele.mt.grand.internal.model.Gateway.App value) {
        copyOnWrite();
        instance.mergeApp(value);
        return this;
      }
      /**
       * <pre>
       *应用信息
       * </pre>
       */
      public Builder clearApp() {  copyOnWrite();
        instance.clearApp();
        return this;
      }

      /**
       * <pre>
       *设备信息
       * </pre>
       */
      @java.lang.Override
      public boolean hasDevice() {
        return instance.hasDevice();
      }
      /**
       * <pre>
       *设备信息
       * </pre>
       *
       * @return The device.
       */
      @java.lang.Override
      public me.ele.mt.grand.internal.model.Gateway.DeviceInfo getDevice() {
        return instance.getDevice();
      }
      /**
       * <pre>
       *设备信息
       * </pre>
       */
      public Builder setDevice(me.ele.mt.grand.internal.model.Gateway.DeviceInfo value) {
        copyOnWrite();
        instance.setDevice(value);
        return this;
        }
      /**
       * <pre>
       *设备信息
       * </pre>
       */
      public Builder setDevice(
          me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setDevice(builderForValue);
        return this;
      }
      /**
       * <pre>
       *设备信息
       * </pre>
       */
      public Builder mergeDevice(me.ele.mt.grand.internal.model.Gateway.DeviceInfo value) {
        copyOnWrite();
        instance.mergeDevice(value);
        return this;
      }
      /**
       * <pre>
       *设备信息
       * </pre>
       */
      public Builder clearDevice() {  copyOnWrite();
        instance.clearDevice();
        return this;
      }

      /**
       * <pre>
       *业务信息
       * </pre>
       */
      @java.lang.Override
      public java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessReq> getBusinessList() {
        return java.util.Collections.unmodifiableList(
            instance.getBusinessList());
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      @java.lang.Override
      public int getBusinessCount() {
        return instance.getBusinessCount();
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      @java.lang.Override
      public me.ele.mt.grand.internal.model.Gateway.BusinessReq getBusiness(int index) {
        return instance.getBusiness(index);
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder setBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
        copyOnWrite();
        instance.setBusiness(index, value);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder setBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
        copyOnWrite();
        instance.setBusiness(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder addBusiness(me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
        copyOnWrite();
        instance.addBusiness(value);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder addBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq value) {
        copyOnWrite();
        instance.addBusiness(index, value);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder addBusiness(
          me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
        copyOnWrite();
        instance.addBusiness(builderForValue);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder addBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessReq.Builder builderForValue) {
        copyOnWrite();
        instance.addBusiness(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder addAllBusiness(
          java.lang.Iterable<? extends me.ele.mt.grand.internal.model.Gateway.BusinessReq> values) {
        copyOnWrite();
        instance.addAllBusiness(values);
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder clearBusiness() {
        copyOnWrite();
        instance.clearBusiness();
        return this;
      }
      /**
       * <pre>
       *业务信息
       * </pre>
       */
      public Builder removeBusiness(int index) {
        copyOnWrite();
        instance.removeBusiness(index);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.GatewayReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          business_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.GatewayReq other =
              (me.ele.mt.grand.internal.model.Gateway.GatewayReq) arg1;
          protocolVersion_ = visitor.visitString(!protocolVersion_.isEmpty(), protocolVersion_,
              !other.protocolVersion_.isEmpty(), other.protocolVersion_);
          sdkVersion_ = visitor.visitString(!sdkVersion_.isEmpty(), sdkVersion_,
              !other.sdkVersion_.isEmpty(), other.sdkVersion_);
          seq_ = visitor.visitInt(seq_ != 0, seq_,
              other.seq_ != 0, other.seq_);
          app_ = visitor.visitMessage(app_, other.app_);
          device_ = visitor.visitMessage(device_, other.device_);
          business_ = visitor.visitList(business_, other.business_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();
                  protocolVersion_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();
                  sdkVersion_ = s;
                  break;
                }
                case 24: {
                  seq_ = input.readInt32();
                  break;
                }
                case 34: {
                  me.ele.mt.grand.internal.model.Gateway.App.Builder subBuilder = null;
                  if (app_ != null) {
                    subBuilder = app_.toBuilder();
                  }
                  app_ = input.readMessage(me.ele.mt.grand.internal.model.Gateway.App.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(app_);
                    app_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 42: {
                  me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Builder subBuilder = null;
                  if (device_ != null) {
                    subBuilder = device_.toBuilder();
                  }
                  device_ = input.readMessage(me.ele.mt.grand.internal.model.Gateway.DeviceInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(device_);
                    device_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 50: {
                  if (!business_.isModifiable()) {
                    business_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(business_);
                  }
                  business_.add(
                      input.readMessage(me.ele.mt.grand.internal.model.Gateway.BusinessReq.parser(), extensionRegistry));
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.GatewayReq> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.GatewayReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.GatewayReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.GatewayReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GatewayReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.GatewayReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GatewayReq> PARSER;

    public static com.google.protobuf.Parser<GatewayReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface GatewayRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The protocolVersion.
     */
    java.lang.String getProtocolVersion();
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The bytes for protocolVersion.
     */
    com.google.protobuf.ByteString
        getProtocolVersionBytes();

    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @return The seq.
     */
    int getSeq();

    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessResp> 
        getBusinessList();
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    me.ele.mt.grand.internal.model.Gateway.BusinessResp getBusiness(int index);
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    int getBusinessCount();
  }
  /**
   * <pre>
   *GrandServer给客户端的对应回复
   * </pre>
   */
  public  static final class GatewayResp extends
      com.google.protobuf.GeneratedMessageLite<
          GatewayResp, GatewayResp.Builder> implements
      GatewayRespOrBuilder {
    private GatewayResp() {
      protocolVersion_ = "";
      business_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int PROTOCOLVERSION_FIELD_NUMBER = 1;
    private java.lang.String protocolVersion_;
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The protocolVersion.
     */
    @java.lang.Override
    public java.lang.String getProtocolVersion() {
      return protocolVersion_;
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @return The bytes for protocolVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getProtocolVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(protocolVersion_);
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @param value The protocolVersion to set.
     */
    private void setProtocolVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      protocolVersion_ = value;
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     */
    private void clearProtocolVersion() {
      
      protocolVersion_ = getDefaultInstance().getProtocolVersion();
    }
    /**
     * <pre>
     *通信协议版本
     * </pre>
     *
     * @param value The bytes for protocolVersion to set.
     */
    private void setProtocolVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      protocolVersion_ = value.toStringUtf8();
      
    }

    public static final int SEQ_FIELD_NUMBER = 2;
    private int seq_;
    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @return The seq.
     */
    @java.lang.Override
    public int getSeq() {
      return seq_;
    }
    /**
     * <pre>
     *请求序列号
     * </pre>
     *
     * @param value The seq to set.
     */
    private void setSeq(int value) {
      
      seq_ = value;
    }
    /**
     * <pre>
     *请求序列号
     * </pre>
     */
    private void clearSeq() {
      
      seq_ = 0;
    }

    public static final int BUSINESS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<me.ele.mt.grand.internal.model.Gateway.BusinessResp> business_;
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    @java.lang.Override
    public java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessResp> getBusinessList() {
      return business_;
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    public java.util.List<? extends me.ele.mt.grand.internal.model.Gateway.BusinessRespOrBuilder> 
        getBusinessOrBuilderList() {
      return business_;
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    @java.lang.Override
    public int getBusinessCount() {
      return business_.size();
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    @java.lang.Override
    public me.ele.mt.grand.internal.model.Gateway.BusinessResp getBusiness(int index) {
      return business_.get(index);
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    public me.ele.mt.grand.internal.model.Gateway.BusinessRespOrBuilder getBusinessOrBuilder(
        int index) {
      return business_.get(index);
    }
    private void ensureBusinessIsMutable() {
      if (!business_.isModifiable()) {
        business_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(business_);
       }
    }

    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void setBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.set(index, value);
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void setBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void addBusiness(me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.add(value);
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void addBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBusinessIsMutable();
      business_.add(index, value);
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void addBusiness(
        me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.add(builderForValue.build());
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void addBusiness(
        int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
      ensureBusinessIsMutable();
      business_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void addAllBusiness(
        java.lang.Iterable<? extends me.ele.mt.grand.internal.model.Gateway.BusinessResp> values) {
      ensureBusinessIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, business_);
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void clearBusiness() {
      business_ = emptyProtobufList();
    }
    /**
     * <pre>
     *对应业务回复列表，和Req 中的业务信息一一对应
     * </pre>
     */
    private void removeBusiness(int index) {
      ensureBusinessIsMutable();
      business_.remove(index);
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!protocolVersion_.isEmpty()) {
        output.writeString(1, getProtocolVersion());
      }
      if (seq_ != 0) {
        output.writeInt32(2, seq_);
      }
      for (int i = 0; i < business_.size(); i++) {
        output.writeMessage(3, business_.get(i));
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!protocolVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getProtocolVersion());
      }
      if (seq_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, seq_);
      }
      for (int i = 0; i < business_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, business_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.GatewayResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *GrandServer给客户端的对应回复
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.GatewayResp, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.GatewayRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return The protocolVersion.
       */
      @java.lang.Override
      public java.lang.String getProtocolVersion() {
        return instance.getProtocolVersion();
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return The bytes for protocolVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getProtocolVersionBytes() {
        return instance.getProtocolVersionBytes();
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @param value The protocolVersion to set.
       * @return This builder for chaining.
       */
      public Builder setProtocolVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setProtocolVersion(value);
        return this;
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearProtocolVersion() {
        copyOnWrite();
        instance.clearProtocolVersion();
        return this;
      }
      /**
       * <pre>
       *通信协议版本
       * </pre>
       *
       * @param value The bytes for protocolVersion to set.
       * @return This builder for chaining.
       */
      public Builder setProtocolVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setProtocolVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @return The seq.
       */
      @java.lang.Override
      public int getSeq() {
        return instance.getSeq();
      }
      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @param value The seq to set.
       * @return This builder for chaining.
       */
      public Builder setSeq(int value) {
        copyOnWrite();
        instance.setSeq(value);
        return this;
      }
      /**
       * <pre>
       *请求序列号
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearSeq() {
        copyOnWrite();
        instance.clearSeq();
        return this;
      }

      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      @java.lang.Override
      public java.util.List<me.ele.mt.grand.internal.model.Gateway.BusinessResp> getBusinessList() {
        return java.util.Collections.unmodifiableList(
            instance.getBusinessList());
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      @java.lang.Override
      public int getBusinessCount() {
        return instance.getBusinessCount();
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      @java.lang.Override
      public me.ele.mt.grand.internal.model.Gateway.BusinessResp getBusiness(int index) {
        return instance.getBusiness(index);
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder setBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
        copyOnWrite();
        instance.setBusiness(index, value);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder setBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
        copyOnWrite();
        instance.setBusiness(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder addBusiness(me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
        copyOnWrite();
        instance.addBusiness(value);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder addBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp value) {
        copyOnWrite();
        instance.addBusiness(index, value);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder addBusiness(
          me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
        copyOnWrite();
        instance.addBusiness(builderForValue);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder addBusiness(
          int index, me.ele.mt.grand.internal.model.Gateway.BusinessResp.Builder builderForValue) {
        copyOnWrite();
        instance.addBusiness(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder addAllBusiness(
          java.lang.Iterable<? extends me.ele.mt.grand.internal.model.Gateway.BusinessResp> values) {
        copyOnWrite();
        instance.addAllBusiness(values);
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder clearBusiness() {
        copyOnWrite();
        instance.clearBusiness();
        return this;
      }
      /**
       * <pre>
       *对应业务回复列表，和Req 中的业务信息一一对应
       * </pre>
       */
      public Builder removeBusiness(int index) {
        copyOnWrite();
        instance.removeBusiness(index);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.GatewayResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          business_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.GatewayResp other =
              (me.ele.mt.grand.internal.model.Gateway.GatewayResp) arg1;
          protocolVersion_ = visitor.visitString(!protocolVersion_.isEmpty(), protocolVersion_,
              !other.protocolVersion_.isEmpty(), other.protocolVersion_);
          seq_ = visitor.visitInt(seq_ != 0, seq_,
              other.seq_ != 0, other.seq_);
          business_ = visitor.visitList(business_, other.business_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();
                  protocolVersion_ = s;
                  break;
                }
                case 16: {
                  seq_ = input.readInt32();
                  break;
                }
                case 26: {
                  if (!business_.isModifiable()) {
                    business_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(business_);
                  }
                  business_.add(
                      input.readMessage(me.ele.mt.grand.internal.model.Gateway.BusinessResp.parser(), extensionRegistry));
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.GatewayResp> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.GatewayResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.GatewayResp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.GatewayResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GatewayResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.GatewayResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<GatewayResp> PARSER;

    public static com.google.protobuf.Parser<GatewayResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface BusinessReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The name.
     */
    java.lang.String getName();
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
        getNameBytes();

    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @return The composedVersion.
     */
    java.lang.String getComposedVersion();
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @return The bytes for composedVersion.
     */
    com.google.protobuf.ByteString
        getComposedVersionBytes();
  }
  /**
   * <pre>
   *业务
   * </pre>
   */
  public  static final class BusinessReq extends
      com.google.protobuf.GeneratedMessageLite<
          BusinessReq, BusinessReq.Builder> implements
      BusinessReqOrBuilder {
    private BusinessReq() {
      name_ = "";
      composedVersion_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private java.lang.String name_;
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @param value The name to set.
     */
    private void setName(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      name_ = value;
    }
    /**
     * <pre>
     *业务名
     * </pre>
     */
    private void clearName() {
      
      name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     *业务名
     * </pre>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
      
    }

    public static final int COMPOSEDVERSION_FIELD_NUMBER = 2;
    private java.lang.String composedVersion_;
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @return The composedVersion.
     */
    @java.lang.Override
    public java.lang.String getComposedVersion() {
      return composedVersion_;
    }
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @return The bytes for composedVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getComposedVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(composedVersion_);
    }
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @param value The composedVersion to set.
     */
    private void setComposedVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      composedVersion_ = value;
    }
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     */
    private void clearComposedVersion() {
      
      composedVersion_ = getDefaultInstance().getComposedVersion();
    }
    /**
     * <pre>
     *SDK中业务定义的版本号
     * </pre>
     *
     * @param value The bytes for composedVersion to set.
     */
    private void setComposedVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      composedVersion_ = value.toStringUtf8();
      
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!name_.isEmpty()) {
        output.writeString(1, getName());
      }
      if (!composedVersion_.isEmpty()) {
        output.writeString(2, getComposedVersion());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!name_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      if (!composedVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getComposedVersion());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.BusinessReq prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *业务
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.BusinessReq, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.BusinessReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return The name.
       */
      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return The bytes for name.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public Builder setName(
          java.lang.String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <pre>
       *业务名
       * </pre>
       *
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <pre>
       *SDK中业务定义的版本号
       * </pre>
       *
       * @return The composedVersion.
       */
      @java.lang.Override
      public java.lang.String getComposedVersion() {
        return instance.getComposedVersion();
      }
      /**
       * <pre>
       *SDK中业务定义的版本号
       * </pre>
       *
       * @return The bytes for composedVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getComposedVersionBytes() {
        return instance.getComposedVersionBytes();
      }
      /**
       * <pre>
       *SDK中业务定义的版本号
       * </pre>
       *
       * @param value The composedVersion to set.
       * @return This builder for chaining.
       */
      public Builder setComposedVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setComposedVersion(value);
        return this;
      }
      /**
       * <pre>
       *SDK中业务定义的版本号
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearComposedVersion() {
        copyOnWrite();
        instance.clearComposedVersion();
        return this;
      }
      /**
       * <pre>
       *SDK中业务定义的版本号
       * </pre>
       *
       * @param value The bytes for composedVersion to set.
       * @return This builder for chaining.
       */
      public Builder setComposedVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setComposedVersionBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.BusinessReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.BusinessReq other =
              (me.ele.mt.grand.internal.model.Gateway.BusinessReq) arg1;
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          composedVersion_ = visitor.visitString(!composedVersion_.isEmpty(), composedVersion_,
              !other.composedVersion_.isEmpty(), other.composedVersion_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();
                  name_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();
                  composedVersion_ = s;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.BusinessReq> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.BusinessReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.BusinessReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.BusinessReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BusinessReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.BusinessReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BusinessReq> PARSER;

    public static com.google.protobuf.Parser<BusinessReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * <pre>
   *设备信息
   * </pre>
   */
  public interface DeviceInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @return The enum numeric value on the wire for platform.
     */
    int getPlatformValue();
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @return The platform.
     */
    me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform getPlatform();

    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @return The brand.
     */
    java.lang.String getBrand();
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @return The bytes for brand.
     */
    com.google.protobuf.ByteString
        getBrandBytes();

    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @return The model.
     */
    java.lang.String getModel();
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @return The bytes for model.
     */
    com.google.protobuf.ByteString
        getModelBytes();

    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @return The osVersion.
     */
    java.lang.String getOsVersion();
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @return The bytes for osVersion.
     */
    com.google.protobuf.ByteString
        getOsVersionBytes();

    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @return The resolution.
     */
    java.lang.String getResolution();
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @return The bytes for resolution.
     */
    com.google.protobuf.ByteString
        getResolutionBytes();

    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @return The deviceId.
     */
    java.lang.String getDeviceId();
    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @return The bytes for deviceId.
     */
    com.google.protobuf.ByteString
        getDeviceIdBytes();

    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @return The kernalVersion.
     */
    java.lang.String getKernalVersion();
    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @return The bytes for kernalVersion.
     */
    com.google.protobuf.ByteString
        getKernalVersionBytes();

    /**
     * <pre>
     *是否是ROOT设备或Jailbreak设备
     * </pre>
     *
     * @return The rooted.
     */
    boolean getRooted();
  }
  /**
   * <pre>
   *设备信息
   * </pre>
   */
  public  static final class DeviceInfo extends
      com.google.protobuf.GeneratedMessageLite<
          DeviceInfo, DeviceInfo.Builder> implements
      DeviceInfoOrBuilder {
    private DeviceInfo() {
      brand_ = "";
      model_ = "";
      osVersion_ = "";
      resolution_ = "";
      deviceId_ = "";
      kernalVersion_ = "";
    }
    public enum Platform
        implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>Android = 0;</code>
       */
      Android(0),
      /**
       * <code>iOS = 1;</code>
       */
      iOS(1),
      UNRECOGNIZED(-1),
      ;

      /**
       * <code>Android = 0;</code>
       */
      public static final int Android_VALUE = 0;
      /**
       * <code>iOS = 1;</code>
       */
      public static final int iOS_VALUE = 1;


      @java.lang.Override
      public final int getNumber() {
        return value;
      }

      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static Platform valueOf(int value) {
        return forNumber(value);
      }

      public static Platform forNumber(int value) {
        switch (value) {
          case 0: return Android;
          case 1: return iOS;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<Platform>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          Platform> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Platform>() {
              @java.lang.Override
              public Platform findValueByNumber(int number) {
                return Platform.forNumber(number);
              }
            };


      private final int value;

      private Platform(int value) {
        this.value = value;
      }
    }

    public static final int PLATFORM_FIELD_NUMBER = 1;
    private int platform_;
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @return The enum numeric value on the wire for platform.
     */
    @java.lang.Override
    public int getPlatformValue() {
      return platform_;
    }
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @return The platform.
     */
    @java.lang.Override
    public me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform getPlatform() {
      me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform result = me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform.forNumber(platform_);
      return result == null ? me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @param value The enum numeric value on the wire for platform to set.
     */
    private void setPlatformValue(int value) {
        platform_ = value;
    }
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     *
     * @param value The platform to set.
     */
    private void setPlatform(me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform value) {
      if (value == null) { throw new NullPointerException(); }

      platform_ = value.getNumber();
      
    }
    /**
     * <pre>
     *平台类型，暂时支持 Android or iOS
     * </pre>
     */
    private void clearPlatform() {
      
      platform_ = 0;
    }

    public static final int BRAND_FIELD_NUMBER = 2;
    private java.lang.String brand_;
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @return The brand.
     */
    @java.lang.Override
    public java.lang.String getBrand() {
      return brand_;
    }
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @return The bytes for brand.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBrandBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(brand_);
    }
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @param value The brand to set.
     */
    private void setBrand(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      brand_ = value;
    }
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     */
    private void clearBrand() {
      
      brand_ = getDefaultInstance().getBrand();
    }
    /**
     * <pre>
     *手机品牌(eg: apple、samsung、huawei、oppo等)
     * </pre>
     *
     * @param value The bytes for brand to set.
     */
    private void setBrandBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      brand_ = value.toStringUtf8();
      
    }

    public static final int MODEL_FIELD_NUMBER = 3;
    private java.lang.String model_;
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @return The model.
     */
    @java.lang.Override
    public java.lang.String getModel() {
      return model_;
    }
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @return The bytes for model.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(model_);
    }
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @param value The model to set.
     */
    private void setModel(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      model_ = value;
    }
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     */
    private void clearModel() {
      
      model_ = getDefaultInstance().getModel();
    }
    /**
     * <pre>
     *机型(eg: xiaomi-3 ,MI-3,iphone8等)
     * </pre>
     *
     * @param value The bytes for model to set.
     */
    private void setModelBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      model_ = value.toStringUtf8();
      
    }

    public static final int OSVERSION_FIELD_NUMBER = 4;
    private java.lang.String osVersion_;
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @return The osVersion.
     */
    @java.lang.Override
    public java.lang.String getOsVersion() {
      return osVersion_;
    }
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @return The bytes for osVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOsVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
    }
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @param value The osVersion to set.
     */
    private void setOsVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      osVersion_ = value;
    }
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     */
    private void clearOsVersion() {
      
      osVersion_ = getDefaultInstance().getOsVersion();
    }
    /**
     * <pre>
     *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
     * </pre>
     *
     * @param value The bytes for osVersion to set.
     */
    private void setOsVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      osVersion_ = value.toStringUtf8();
      
    }

    public static final int RESOLUTION_FIELD_NUMBER = 5;
    private java.lang.String resolution_;
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @return The resolution.
     */
    @java.lang.Override
    public java.lang.String getResolution() {
      return resolution_;
    }
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @return The bytes for resolution.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getResolutionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(resolution_);
    }
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @param value The resolution to set.
     */
    private void setResolution(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      resolution_ = value;
    }
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     */
    private void clearResolution() {
      
      resolution_ = getDefaultInstance().getResolution();
    }
    /**
     * <pre>
     *DeviceResolution ，屏幕分辨率
     * </pre>
     *
     * @param value The bytes for resolution to set.
     */
    private void setResolutionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      resolution_ = value.toStringUtf8();
      
    }

    public static final int DEVICEID_FIELD_NUMBER = 6;
    private java.lang.String deviceId_;
    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @return The deviceId.
     */
    @java.lang.Override
    public java.lang.String getDeviceId() {
      return deviceId_;
    }
    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @return The bytes for deviceId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @param value The deviceId to set.
     */
    private void setDeviceId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      deviceId_ = value;
    }
    /**
     * <pre>
     *设备ID
     * </pre>
     */
    private void clearDeviceId() {
      
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * <pre>
     *设备ID
     * </pre>
     *
     * @param value The bytes for deviceId to set.
     */
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      deviceId_ = value.toStringUtf8();
      
    }

    public static final int KERNALVERSION_FIELD_NUMBER = 7;
    private java.lang.String kernalVersion_;
    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @return The kernalVersion.
     */
    @java.lang.Override
    public java.lang.String getKernalVersion() {
      return kernalVersion_;
    }
    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @return The bytes for kernalVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getKernalVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(kernalVersion_);
    }
    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @param value The kernalVersion to set.
     */
    private void setKernalVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      kernalVersion_ = value;
    }
    /**
     * <pre>
     *内核版本
     * </pre>
     */
    private void clearKernalVersion() {
      
      kernalVersion_ = getDefaultInstance().getKernalVersion();
    }
    /**
     * <pre>
     *内核版本
     * </pre>
     *
     * @param value The bytes for kernalVersion to set.
     */
    private void setKernalVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      kernalVersion_ = value.toStringUtf8();
      
    }

    public static final int ROOTED_FIELD_NUMBER = 8;
    private boolean rooted_;
    /**
     * <pre>
     *是否是ROOT设备或Jailbreak设备
     * </pre>
     *
     * @return The rooted.
     */
    @java.lang.Override
    public boolean getRooted() {
      return rooted_;
    }
    /**
     * <pre>
     *是否是ROOT设备或Jailbreak设备
     * </pre>
     *
     * @param value The rooted to set.
     */
    private void setRooted(boolean value) {
      
      rooted_ = value;
    }
    /**
     * <pre>
     *是否是ROOT设备或Jailbreak设备
     * </pre>
     */
    private void clearRooted() {
      
      rooted_ = false;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (platform_ != me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform.Android.getNumber()) {
        output.writeEnum(1, platform_);
      }
      if (!brand_.isEmpty()) {
        output.writeString(2, getBrand());
      }
      if (!model_.isEmpty()) {
        output.writeString(3, getModel());
      }
      if (!osVersion_.isEmpty()) {
        output.writeString(4, getOsVersion());
      }
      if (!resolution_.isEmpty()) {
        output.writeString(5, getResolution());
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(6, getDeviceId());
      }
      if (!kernalVersion_.isEmpty()) {
        output.writeString(7, getKernalVersion());
      }
      if (rooted_ != false) {
        output.writeBool(8, rooted_);
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (platform_ != me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform.Android.getNumber()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, platform_);
      }
      if (!brand_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getBrand());
      }
      if (!model_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getModel());
      }
      if (!osVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getOsVersion());
      }
      if (!resolution_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getResolution());
      }
      if (!deviceId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getDeviceId());
      }
      if (!kernalVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getKernalVersion());
      }
      if (rooted_ != false) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(8, rooted_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.DeviceInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *设备信息
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.DeviceInfo, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.DeviceInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *平台类型，暂时支持 Android or iOS
       * </pre>
       *
       * @return The enum numeric value on the wire for platform.
       */
      @java.lang.Override
      public int getPlatformValue() {
        return instance.getPlatformValue();
      }
      /**
       * <pre>
       *平台类型，暂时支持 Android or iOS
       * </pre>
       *
       * @param value The enum numeric value on the wire for platform to set.
       * @return This builder for chaining.
       */
      public Builder setPlatformValue(int value) {
        copyOnWrite();
        instance.setPlatformValue(value);
        return this;
      }
      /**
       * <pre>
       *平台类型，暂时支持 Android or iOS
       * </pre>
       *
       * @return The platform.
       */
      @java.lang.Override
      public me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform getPlatform() {
        return instance.getPlatform();
      }
      /**
       * <pre>
       *平台类型，暂时支持 Android or iOS
       * </pre>
       *
       * @param value The platform to set.
       * @return This builder for chaining.
       */
      public Builder setPlatform(me.ele.mt.grand.internal.model.Gateway.DeviceInfo.Platform value) {
        copyOnWrite();
        instance.setPlatform(value);
        return this;
      }
      /**
       * <pre>
       *平台类型，暂时支持 Android or iOS
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearPlatform() {
        copyOnWrite();
        instance.clearPlatform();
        return this;
      }

      /**
       * <pre>
       *手机品牌(eg: apple、samsung、huawei、oppo等)
       * </pre>
       *
       * @return The brand.
       */
      @java.lang.Override
      public java.lang.String getBrand() {
        return instance.getBrand();
      }
      /**
       * <pre>
       *手机品牌(eg: apple、samsung、huawei、oppo等)
       * </pre>
       *
       * @return The bytes for brand.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBrandBytes() {
        return instance.getBrandBytes();
      }
      /**
       * <pre>
       *手机品牌(eg: apple、samsung、huawei、oppo等)
       * </pre>
       *
       * @param value The brand to set.
       * @return This builder for chaining.
       */
      public Builder setBrand(
          java.lang.String value) {
        copyOnWrite();
        instance.setBrand(value);
        return this;
      }
      /**
       * <pre>
       *手机品牌(eg: apple、samsung、huawei、oppo等)
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearBrand() {
        copyOnWrite();
        instance.clearBrand();
        return this;
      }
      /**
       * <pre>
       *手机品牌(eg: apple、samsung、huawei、oppo等)
       * </pre>
       *
       * @param value The bytes for brand to set.
       * @return This builder for chaining.
       */
      public Builder setBrandBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBrandBytes(value);
        return this;
      }

      /**
       * <pre>
       *机型(eg: xiaomi-3 ,MI-3,iphone8等)
       * </pre>
       *
       * @return The model.
       */
      @java.lang.Override
      public java.lang.String getModel() {
        return instance.getModel();
      }
      /**
       * <pre>
       *机型(eg: xiaomi-3 ,MI-3,iphone8等)
       * </pre>
       *
       * @return The bytes for model.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getModelBytes() {
        return instance.getModelBytes();
      }
      /**
       * <pre>
       *机型(eg: xiaomi-3 ,MI-3,iphone8等)
       * </pre>
       *
       * @param value The model to set.
       * @return This builder for chaining.
       */
      public Builder setModel(
          java.lang.String value) {
        copyOnWrite();
        instance.setModel(value);
        return this;
      }
      /**
       * <pre>
       *机型(eg: xiaomi-3 ,MI-3,iphone8等)
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearModel() {
        copyOnWrite();
        instance.clearModel();
        return this;
      }
      /**
       * <pre>
       *机型(eg: xiaomi-3 ,MI-3,iphone8等)
       * </pre>
       *
       * @param value The bytes for model to set.
       * @return This builder for chaining.
       */
      public Builder setModelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModelBytes(value);
        return this;
      }

      /**
       * <pre>
       *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
       * </pre>
       *
       * @return The osVersion.
       */
      @java.lang.Override
      public java.lang.String getOsVersion() {
        return instance.getOsVersion();
      }
      /**
       * <pre>
       *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
       * </pre>
       *
       * @return The bytes for osVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOsVersionBytes() {
        return instance.getOsVersionBytes();
      }
      /**
       * <pre>
       *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
       * </pre>
       *
       * @param value The osVersion to set.
       * @return This builder for chaining.
       */
      public Builder setOsVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setOsVersion(value);
        return this;
      }
      /**
       * <pre>
       *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearOsVersion() {
        copyOnWrite();
        instance.clearOsVersion();
        return this;
      }
      /**
       * <pre>
       *操作系统版本号(eg: Android 4.4.2、iOS 12.01等)
       * </pre>
       *
       * @param value The bytes for osVersion to set.
       * @return This builder for chaining.
       */
      public Builder setOsVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOsVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *DeviceResolution ，屏幕分辨率
       * </pre>
       *
       * @return The resolution.
       */
      @java.lang.Override
      public java.lang.String getResolution() {
        return instance.getResolution();
      }
      /**
       * <pre>
       *DeviceResolution ，屏幕分辨率
       * </pre>
       *
       * @return The bytes for resolution.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getResolutionBytes() {
        return instance.getResolutionBytes();
      }
      /**
       * <pre>
       *DeviceResolution ，屏幕分辨率
       * </pre>
       *
       * @param value The resolution to set.
       * @return This builder for chaining.
       */
      public Builder setResolution(
          java.lang.String value) {
        copyOnWrite();
        instance.setResolution(value);
        return this;
      }
      /**
       * <pre>
       *DeviceResolution ，屏幕分辨率
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearResolution() {
        copyOnWrite();
        instance.clearResolution();
        return this;
      }
      /**
       * <pre>
       *DeviceResolution ，屏幕分辨率
       * </pre>
       *
       * @param value The bytes for resolution to set.
       * @return This builder for chaining.
       */
      public Builder setResolutionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setResolutionBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备ID
       * </pre>
       *
       * @return The deviceId.
       */
      @java.lang.Override
      public java.lang.String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * <pre>
       *设备ID
       * </pre>
       *
       * @return The bytes for deviceId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * <pre>
       *设备ID
       * </pre>
       *
       * @param value The deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceId(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      /**
       * <pre>
       *设备ID
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * <pre>
       *设备ID
       * </pre>
       *
       * @param value The bytes for deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *内核版本
       * </pre>
       *
       * @return The kernalVersion.
       */
      @java.lang.Override
      public java.lang.String getKernalVersion() {
        return instance.getKernalVersion();
      }
      /**
       * <pre>
       *内核版本
       * </pre>
       *
       * @return The bytes for kernalVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getKernalVersionBytes() {
        return instance.getKernalVersionBytes();
      }
      /**
       * <pre>
       *内核版本
       * </pre>
       *
       * @param value The kernalVersion to set.
       * @return This builder for chaining.
       */
      public Builder setKernalVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setKernalVersion(value);
        return this;
      }
      /**
       * <pre>
       *内核版本
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearKernalVersion() {
        copyOnWrite();
        instance.clearKernalVersion();
        return this;
      }
      /**
       * <pre>
       *内核版本
       * </pre>
       *
       * @param value The bytes for kernalVersion to set.
       * @return This builder for chaining.
       */
      public Builder setKernalVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setKernalVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *是否是ROOT设备或Jailbreak设备
       * </pre>
       *
       * @return The rooted.
       */
      @java.lang.Override
      public boolean getRooted() {
        return instance.getRooted();
      }
      /**
       * <pre>
       *是否是ROOT设备或Jailbreak设备
       * </pre>
       *
       * @param value The rooted to set.
       * @return This builder for chaining.
       */
      public Builder setRooted(boolean value) {
        copyOnWrite();
        instance.setRooted(value);
        return this;
      }
      /**
       * <pre>
       *是否是ROOT设备或Jailbreak设备
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearRooted() {
        copyOnWrite();
        instance.clearRooted();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.DeviceInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.DeviceInfo other =
              (me.ele.mt.grand.internal.model.Gateway.DeviceInfo) arg1;
          platform_ = visitor.visitInt(platform_ != 0, platform_,
              other.platform_ != 0, other.platform_);
          brand_ = visitor.visitString(!brand_.isEmpty(), brand_,
              !other.brand_.isEmpty(), other.brand_);
          model_ = visitor.visitString(!model_.isEmpty(), model_,
              !other.model_.isEmpty(), other.model_);
          osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
              !other.osVersion_.isEmpty(), other.osVersion_);
          resolution_ = visitor.visitString(!resolution_.isEmpty(), resolution_,
              !other.resolution_.isEmpty(), other.resolution_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          kernalVersion_ = visitor.visitString(!kernalVersion_.isEmpty(), kernalVersion_,
              !other.kernalVersion_.isEmpty(), other.kernalVersion_);
          rooted_ = visitor.visitBoolean(rooted_, rooted_,
              other.rooted_, other.rooted_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  int rawValue = input.readEnum();
                  platform_ = rawValue;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();
                  brand_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readStringRequireUtf8();
                  model_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.readStringRequireUtf8();
                  osVersion_ = s;
                  break;
                }
                case 42: {
                  java.lang.String s = input.readStringRequireUtf8();
                  resolution_ = s;
                  break;
                }
                case 50: {
                  java.lang.String s = input.readStringRequireUtf8();
                  deviceId_ = s;
                  break;
                }
                case 58: {
                  java.lang.String s = input.readStringRequireUtf8();
                  kernalVersion_ = s;
                  break;
                }
                case 64: {
                  rooted_ = input.readBool();
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.DeviceInfo> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.DeviceInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.DeviceInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.DeviceInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeviceInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.DeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeviceInfo> PARSER;

    public static com.google.protobuf.Parser<DeviceInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AppOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @return The appId.
     */
    java.lang.String getAppId();
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @return The bytes for appId.
     */
    com.google.protobuf.ByteString
        getAppIdBytes();

    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @return The appVersion.
     */
    java.lang.String getAppVersion();
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @return The bytes for appVersion.
     */
    com.google.protobuf.ByteString
        getAppVersionBytes();

    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @return The appBuildNo.
     */
    java.lang.String getAppBuildNo();
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @return The bytes for appBuildNo.
     */
    com.google.protobuf.ByteString
        getAppBuildNoBytes();

    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @return The channel.
     */
    java.lang.String getChannel();
    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @return The bytes for channel.
     */
    com.google.protobuf.ByteString
        getChannelBytes();
  }
  /**
   * <pre>
   *应用信息
   * </pre>
   */
  public  static final class App extends
      com.google.protobuf.GeneratedMessageLite<
          App, App.Builder> implements
      AppOrBuilder {
    private App() {
      appId_ = "";
      appVersion_ = "";
      appBuildNo_ = "";
      channel_ = "";
    }
    public static final int APPID_FIELD_NUMBER = 1;
    private java.lang.String appId_;
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @return The appId.
     */
    @java.lang.Override
    public java.lang.String getAppId() {
      return appId_;
    }
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @return The bytes for appId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appId_);
    }
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @param value The appId to set.
     */
    private void setAppId(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      appId_ = value;
    }
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     */
    private void clearAppId() {
      
      appId_ = getDefaultInstance().getAppId();
    }
    /**
     * <pre>
     *唯一定义应用的ID，方便后续对应用区分
     * </pre>
     *
     * @param value The bytes for appId to set.
     */
    private void setAppIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      appId_ = value.toStringUtf8();
      
    }

    public static final int APPVERSION_FIELD_NUMBER = 2;
    private java.lang.String appVersion_;
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @return The appVersion.
     */
    @java.lang.Override
    public java.lang.String getAppVersion() {
      return appVersion_;
    }
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @return The bytes for appVersion.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
    }
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @param value The appVersion to set.
     */
    private void setAppVersion(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      appVersion_ = value;
    }
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     */
    private void clearAppVersion() {
      
      appVersion_ = getDefaultInstance().getAppVersion();
    }
    /**
     * <pre>
     *Android 应用传version name，IOS 应用传short version string
     * </pre>
     *
     * @param value The bytes for appVersion to set.
     */
    private void setAppVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      appVersion_ = value.toStringUtf8();
      
    }

    public static final int APPBUILDNO_FIELD_NUMBER = 3;
    private java.lang.String appBuildNo_;
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @return The appBuildNo.
     */
    @java.lang.Override
    public java.lang.String getAppBuildNo() {
      return appBuildNo_;
    }
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @return The bytes for appBuildNo.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppBuildNoBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appBuildNo_);
    }
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @param value The appBuildNo to set.
     */
    private void setAppBuildNo(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      appBuildNo_ = value;
    }
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     */
    private void clearAppBuildNo() {
      
      appBuildNo_ = getDefaultInstance().getAppBuildNo();
    }
    /**
     * <pre>
     *Android 应用传version code，IOS 应用传 short version string
     * </pre>
     *
     * @param value The bytes for appBuildNo to set.
     */
    private void setAppBuildNoBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      appBuildNo_ = value.toStringUtf8();
      
    }

    public static final int CHANNEL_FIELD_NUMBER = 4;
    private java.lang.String channel_;
    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @return The channel.
     */
    @java.lang.Override
    public java.lang.String getChannel() {
      return channel_;
    }
    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @return The bytes for channel.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getChannelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(channel_);
    }
    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @param value The channel to set.
     */
    private void setChannel(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      
      channel_ = value;
    }
    /**
     * <pre>
     *渠道信息
     * </pre>
     */
    private void clearChannel() {
      
      channel_ = getDefaultInstance().getChannel();
    }
    /**
     * <pre>
     *渠道信息
     * </pre>
     *
     * @param value The bytes for channel to set.
     */
    private void setChannelBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      channel_ = value.toStringUtf8();
      
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (!appId_.isEmpty()) {
        output.writeString(1, getAppId());
      }
      if (!appVersion_.isEmpty()) {
        output.writeString(2, getAppVersion());
      }
      if (!appBuildNo_.isEmpty()) {
        output.writeString(3, getAppBuildNo());
      }
      if (!channel_.isEmpty()) {
        output.writeString(4, getChannel());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!appId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getAppId());
      }
      if (!appVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getAppVersion());
      }
      if (!appBuildNo_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getAppBuildNo());
      }
      if (!channel_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getChannel());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static me.ele.mt.grand.internal.model.Gateway.App parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(me.ele.mt.grand.internal.model.Gateway.App prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *应用信息
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          me.ele.mt.grand.internal.model.Gateway.App, Builder> implements
        me.ele.mt.grand.internal.model.Gateway.AppOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *唯一定义应用的ID，方便后续对应用区分
       * </pre>
       *
       * @return The appId.
       */
      @java.lang.Override
      public java.lang.String getAppId() {
        return instance.getAppId();
      }
      /**
       * <pre>
       *唯一定义应用的ID，方便后续对应用区分
       * </pre>
       *
       * @return The bytes for appId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppIdBytes() {
        return instance.getAppIdBytes();
      }
      /**
       * <pre>
       *唯一定义应用的ID，方便后续对应用区分
       * </pre>
       *
       * @param value The appId to set.
       * @return This builder for chaining.
       */
      public Builder setAppId(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <pre>
       *唯一定义应用的ID，方便后续对应用区分
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }
      /**
       * <pre>
       *唯一定义应用的ID，方便后续对应用区分
       * </pre>
       *
       * @param value The bytes for appId to set.
       * @return This builder for chaining.
       */
      public Builder setAppIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppIdBytes(value);
        return this;
      }

      /**
       * <pre>
       *Android 应用传version name，IOS 应用传short version string
       * </pre>
       *
       * @return The appVersion.
       */
      @java.lang.Override
      public java.lang.String getAppVersion() {
        return instance.getAppVersion();
      }
      /**
       * <pre>
       *Android 应用传version name，IOS 应用传short version string
       * </pre>
       *
       * @return The bytes for appVersion.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppVersionBytes() {
        return instance.getAppVersionBytes();
      }
      /**
       * <pre>
       *Android 应用传version name，IOS 应用传short version string
       * </pre>
       *
       * @param value The appVersion to set.
       * @return This builder for chaining.
       */
      public Builder setAppVersion(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }
      /**
       * <pre>
       *Android 应用传version name，IOS 应用传short version string
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearAppVersion() {
        copyOnWrite();
        instance.clearAppVersion();
        return this;
      }
      /**
       * <pre>
       *Android 应用传version name，IOS 应用传short version string
       * </pre>
       *
       * @param value The bytes for appVersion to set.
       * @return This builder for chaining.
       */
      public Builder setAppVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionBytes(value);
        return this;
      }

      /**
       * <pre>
       *Android 应用传version code，IOS 应用传 short version string
       * </pre>
       *
       * @return The appBuildNo.
       */
      @java.lang.Override
      public java.lang.String getAppBuildNo() {
        return instance.getAppBuildNo();
      }
      /**
       * <pre>
       *Android 应用传version code，IOS 应用传 short version string
       * </pre>
       *
       * @return The bytes for appBuildNo.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppBuildNoBytes() {
        return instance.getAppBuildNoBytes();
      }
      /**
       * <pre>
       *Android 应用传version code，IOS 应用传 short version string
       * </pre>
       *
       * @param value The appBuildNo to set.
       * @return This builder for chaining.
       */
      public Builder setAppBuildNo(
          java.lang.String value) {
        copyOnWrite();
        instance.setAppBuildNo(value);
        return this;
      }
      /**
       * <pre>
       *Android 应用传version code，IOS 应用传 short version string
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearAppBuildNo() {
        copyOnWrite();
        instance.clearAppBuildNo();
        return this;
      }
      /**
       * <pre>
       *Android 应用传version code，IOS 应用传 short version string
       * </pre>
       *
       * @param value The bytes for appBuildNo to set.
       * @return This builder for chaining.
       */
      public Builder setAppBuildNoBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppBuildNoBytes(value);
        return this;
      }

      /**
       * <pre>
       *渠道信息
       * </pre>
       *
       * @return The channel.
       */
      @java.lang.Override
      public java.lang.String getChannel() {
        return instance.getChannel();
      }
      /**
       * <pre>
       *渠道信息
       * </pre>
       *
       * @return The bytes for channel.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getChannelBytes() {
        return instance.getChannelBytes();
      }
      /**
       * <pre>
       *渠道信息
       * </pre>
       *
       * @param value The channel to set.
       * @return This builder for chaining.
       */
      public Builder setChannel(
          java.lang.String value) {
        copyOnWrite();
        instance.setChannel(value);
        return this;
      }
      /**
       * <pre>
       *渠道信息
       * </pre>
       *
       * @return This builder for chaining.
       */
      public Builder clearChannel() {
        copyOnWrite();
        instance.clearChannel();
        return this;
      }
      /**
       * <pre>
       *渠道信息
       * </pre>
       *
       * @param value The bytes for channel to set.
       * @return This builder for chaining.
       */
      public Builder setChannelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setChannelBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new me.ele.mt.grand.internal.model.Gateway.App();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          me.ele.mt.grand.internal.model.Gateway.App other =
              (me.ele.mt.grand.internal.model.Gateway.App) arg1;
          appId_ = visitor.visitString(!appId_.isEmpty(), appId_,
              !other.appId_.isEmpty(), other.appId_);
          appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
              !other.appVersion_.isEmpty(), other.appVersion_);
          appBuildNo_ = visitor.visitString(!appBuildNo_.isEmpty(), appBuildNo_,
              !other.appBuildNo_.isEmpty(), other.appBuildNo_);
          channel_ = visitor.visitString(!channel_.isEmpty(), channel_,
              !other.channel_.isEmpty(), other.channel_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  java.lang.String s = input.readStringRequireUtf8();
                  appId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readStringRequireUtf8();
                  appVersion_ = s;
                  break;
                }
                case 26: {
                  java.lang.String s = input.readStringRequireUtf8();
                  appBuildNo_ = s;
                  break;
                }
                case 34: {
                  java.lang.String s = input.readStringRequireUtf8();
                  channel_ = s;
                  break;
                }
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<me.ele.mt.grand.internal.model.Gateway.App> parser = PARSER;
          if (parser == null) {
            synchronized (me.ele.mt.grand.internal.model.Gateway.App.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<me.ele.mt.grand.internal.model.Gateway.App>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final me.ele.mt.grand.internal.model.Gateway.App DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new App();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static me.ele.mt.grand.internal.model.Gateway.App getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<App> PARSER;

    public static com.google.protobuf.Parser<App> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
